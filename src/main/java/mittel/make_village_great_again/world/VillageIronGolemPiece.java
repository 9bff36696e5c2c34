/*
 * Spawns ten golems at fixed offsets from a center: six on the x line through it at 16-block steps
 * and four on the z line. The constructor turns the offsets into absolute x and z, saved under
 * GolemX and GolemZ and read back by the nbt constructor. y is never stored; it comes from the
 * terrain height when method_14931 runs. Each call spawns only the golems whose column lies inside
 * chunkBox.
 */
package mittel.make_village_great_again.world;

import net.minecraft.class_1299;
import net.minecraft.class_1439;
import net.minecraft.class_1923;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2794;
import net.minecraft.class_2902;
import net.minecraft.class_3341;
import net.minecraft.class_3443;
import net.minecraft.class_3730;
import net.minecraft.class_5138;
import net.minecraft.class_5281;
import net.minecraft.class_5819;
import net.minecraft.class_6625;

/**
 * Spawns iron golems at fixed offsets around a center position.
 */
public final class VillageIronGolemPiece extends class_3443 {
	/**
	 * Paired by index with Z_OFFSETS; x offsets reach ±40 and z ±32, matching createBoundingBox.
	 */
	private static final int[] X_OFFSETS = {-40, -24, -8, 8, 24, 40, 0, 0, 0, 0};
	private static final int[] Z_OFFSETS = {0, 0, 0, 0, 0, 0, -32, -16, 16, 32};

	private final int[] golemX;
	private final int[] golemZ;

	/**
	 * The box covers the ±40 and ±32 offset reach and ±128 in y, since golem heights are read from
	 * terrain later.
	 */
	public VillageIronGolemPiece(class_2338 center) {
		super(ModWorldgen.VILLAGE_IRON_GOLEM_PIECE, 0, createBoundingBox(center));
		this.golemX = new int[X_OFFSETS.length];
		this.golemZ = new int[Z_OFFSETS.length];
		for (int index = 0; index < X_OFFSETS.length; index++) {
			this.golemX[index] = center.method_10263() + X_OFFSETS[index];
			this.golemZ[index] = center.method_10260() + Z_OFFSETS[index];
		}
	}

	public VillageIronGolemPiece(class_2487 nbt) {
		super(ModWorldgen.VILLAGE_IRON_GOLEM_PIECE, nbt);
		// Missing keys give empty arrays, so nothing spawns.
		this.golemX = nbt.method_10561("GolemX").orElseGet(() -> new int[0]);
		this.golemZ = nbt.method_10561("GolemZ").orElseGet(() -> new int[0]);
	}

	private static class_3341 createBoundingBox(class_2338 center) {
		return new class_3341(
				center.method_10263() - 40,
				center.method_10264() - 128,
				center.method_10260() - 32,
				center.method_10263() + 40,
				center.method_10264() + 128,
				center.method_10260() + 32);
	}

	@Override
	protected void method_14943(class_6625 context, class_2487 nbt) {
		nbt.method_10539("GolemX", this.golemX);
		nbt.method_10539("GolemZ", this.golemZ);
	}

	@Override
	public void method_14931(class_5281 world, class_5138 structureAccessor, class_2794 chunkGenerator, class_5819 random, class_3341 chunkBox, class_1923 chunkPos, class_2338 pivot) {
		for (int index = 0; index < this.golemX.length; index++) {
			int x = this.golemX[index];
			int z = this.golemZ[index];
			// Skips positions outside this chunkBox; the call whose chunkBox holds them spawns
			// them.
			if (x < chunkBox.method_35415() || x > chunkBox.method_35418() || z < chunkBox.method_35417() || z > chunkBox.method_35420()) {
				continue;
			}

			int surfaceY = chunkGenerator.method_18028(x, z, class_2902.class_2903.field_13194, world, world.method_8410().method_14178().method_41248());
			// One block above the sampled height, centered in the block by +0.5, with yaw from
			// random scaled by 360.
			class_2338 spawnPos = new class_2338(x, surfaceY + 1, z);
			class_1439 golem = class_1299.field_6147.method_5883(world.method_8410(), class_3730.field_16474);
			// method_5883 may return null, and that position is then skipped.
			if (golem != null) {
				golem.method_5808(spawnPos.method_10263() + 0.5, spawnPos.method_10264(), spawnPos.method_10260() + 0.5, random.method_43057() * 360.0F, 0.0F);
				// Initialised with world.method_8404(spawnPos) before method_5971, then added
				// through method_30771.
				golem.method_5943(world, world.method_8404(spawnPos), class_3730.field_16474, null);
				golem.method_5971();
				world.method_30771(golem);
			}
		}
	}
}
