/*
 * Builds street lights from stored x/z columns. Each light has a base block, a three-high post, a
 * centre piece connected on all four sides, and an arm with a lantern beneath it on each
 * horizontal side. Only columns are stored, in parallel arrays saved to NBT; the height is read
 * from the chunk generator at build time. A column is processed whenever its 3x3 footprint touches
 * the chunk box, and setBlock then limits each single write to that box.
 */
package mittel.make_village_great_again.world;

import java.util.List;

import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2354;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_2794;
import net.minecraft.class_2902;
import net.minecraft.class_3341;
import net.minecraft.class_3443;
import net.minecraft.class_3749;
import net.minecraft.class_5138;
import net.minecraft.class_5281;
import net.minecraft.class_5819;
import net.minecraft.class_6625;

public final class VillageStreetLightPiece extends class_3443 {
	private final int[] lightX;
	private final int[] lightZ;

	public VillageStreetLightPiece(List<class_2338> lightPositions, int centerY) {
		super(ModWorldgen.VILLAGE_STREET_LIGHT_PIECE, 0, createBoundingBox(lightPositions, centerY));
		this.lightX = new int[lightPositions.size()];
		this.lightZ = new int[lightPositions.size()];
		for (int i = 0; i < lightPositions.size(); ++i) {
			this.lightX[i] = lightPositions.get(i).method_10263();
			this.lightZ[i] = lightPositions.get(i).method_10260();
		}
	}

	public VillageStreetLightPiece(class_2487 nbt) {
		super(ModWorldgen.VILLAGE_STREET_LIGHT_PIECE, nbt);
		this.lightX = nbt.method_10561("LightX").orElseGet(() -> new int[0]);
		this.lightZ = nbt.method_10561("LightZ").orElseGet(() -> new int[0]);
	}

	public int size() {
		return this.lightX.length;
	}

	/**
	 * Each column is padded by one block on every side to cover the arms.
	 */
	private static class_3341 createBoundingBox(List<class_2338> lightPositions, int centerY) {
		if (lightPositions.isEmpty()) {
			return new class_3341(0, 0, 0, 0, 0, 0);
		}

		int minX = Integer.MAX_VALUE;
		int minZ = Integer.MAX_VALUE;
		int maxX = Integer.MIN_VALUE;
		int maxZ = Integer.MIN_VALUE;
		for (class_2338 lightPosition : lightPositions) {
			minX = Math.min(minX, lightPosition.method_10263() - 1);
			minZ = Math.min(minZ, lightPosition.method_10260() - 1);
			maxX = Math.max(maxX, lightPosition.method_10263() + 1);
			maxZ = Math.max(maxZ, lightPosition.method_10260() + 1);
		}

		// Y is not known until build time, so the box spans 128 blocks below and above centerY.
		return new class_3341(minX, centerY - 128, minZ, maxX, centerY + 128, maxZ);
	}

	@Override
	protected void method_14943(class_6625 context, class_2487 nbt) {
		nbt.method_10539("LightX", this.lightX);
		nbt.method_10539("LightZ", this.lightZ);
	}

	@Override
	public void method_14931(
		class_5281 world,
		class_5138 structureAccessor,
		class_2794 chunkGenerator,
		class_5819 random,
		class_3341 chunkBox,
		class_1923 chunkPos,
		class_2338 pivot
	) {
		for (int i = 0; i < this.lightX.length; ++i) {
			int x = this.lightX[i];
			int z = this.lightZ[i];
			// Footprint test: a light at x=15 still passes for a box starting at x=16, because its
			// east arm lies at x=16.
			if (x + 1 < chunkBox.method_35415() || x - 1 > chunkBox.method_35418() || z + 1 < chunkBox.method_35417() || z - 1 > chunkBox.method_35420()) {
				continue;
			}

			int surfaceY = chunkGenerator.method_18028(x, z, class_2902.class_2903.field_13194, world, world.method_8410().method_14178().method_41248());
			placeStreetLight(world, chunkBox, new class_2338(x, surfaceY + 1, z));
		}
	}

	/**
	 * From the base at surface+1: post blocks at +1..+3, the connected centre at +4, and on each
	 * side an arm at +4 with a lantern at +3 directly below it.
	 */
	private static void placeStreetLight(class_5281 world, class_3341 chunkBox, class_2338 base) {
		setBlock(world, chunkBox, base, class_2246.field_10252.method_9564());

		class_2680 plainFence = class_2246.field_10299.method_9564();
		for (int height = 1; height <= 3; ++height) {
			setBlock(world, chunkBox, base.method_10086(height), plainFence);
		}

		class_2338 top = base.method_10086(4);
		class_2680 centerFence = plainFence
			.method_11657(class_2354.field_10905, true)
			.method_11657(class_2354.field_10907, true)
			.method_11657(class_2354.field_10904, true)
			.method_11657(class_2354.field_10903, true);
		setBlock(world, chunkBox, top, centerFence);

		class_2680 lantern = class_2246.field_16541.method_9564().method_11657(class_3749.field_16545, true);
		for (class_2350 direction : class_2350.class_2353.field_11062) {
			class_2338 arm = top.method_10093(direction);
			class_2680 armFence;
			// The switch uses the opposite of the arm's direction, so each arm connects on the
			// side facing back toward the centre piece.
			switch (direction.method_10153()) {
				case field_11043:
					armFence = plainFence.method_11657(class_2354.field_10905, true);
					break;
				case field_11034:
					armFence = plainFence.method_11657(class_2354.field_10907, true);
					break;
				case field_11035:
					armFence = plainFence.method_11657(class_2354.field_10904, true);
					break;
				case field_11039:
					armFence = plainFence.method_11657(class_2354.field_10903, true);
					break;
				default:
					armFence = plainFence;
			}

			setBlock(world, chunkBox, arm, armFence);
			setBlock(world, chunkBox, arm.method_10074(), lantern);
		}
	}

	/**
	 * Writes outside the chunk box being built are skipped in this call.
	 */
	private static void setBlock(class_5281 world, class_3341 chunkBox, class_2338 pos, class_2680 state) {
		if (chunkBox.method_14662(pos)) {
			world.method_8652(pos, state, 2);
		}
	}
}
