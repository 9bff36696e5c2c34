/*
 * Records the footprint and base level of each building passed in, and fills a column under every
 * footprint cell from one below that base. Each column goes down until it meets a stopping block,
 * the world bottom or 64 blocks. The five int arrays are parallel, one entry per building;
 * method_14943 writes them and the nbt constructor reads them back under the same keys.
 * method_14931 clips each footprint to chunkBox and hands each column to fillColumn.
 */
package mittel.make_village_great_again.world;

import java.util.List;

import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_2794;
import net.minecraft.class_3341;
import net.minecraft.class_3443;
import net.minecraft.class_3612;
import net.minecraft.class_3790;
import net.minecraft.class_5138;
import net.minecraft.class_5281;
import net.minecraft.class_5819;
import net.minecraft.class_6625;

/**
 * Fills the space under village buildings with stone bricks.
 *
 * This piece stores the building bounds and extends each bottom face downward.
 */
public final class VillageFoundationPiece extends class_3443 {
	/**
	 * Deepest fill below a building's base; createBoundingBox lowers the box by the same amount.
	 */
	private static final int MAX_FOUNDATION_DEPTH = 64;

	/**
	 * Parallel arrays: index i holds building i's x and z bounds and its box's method_35416 value
	 * as baseY.
	 */
	private final int[] minX;
	private final int[] maxX;
	private final int[] minZ;
	private final int[] maxZ;
	private final int[] baseY;

	public VillageFoundationPiece(List<class_3790> buildings) {
		super(ModWorldgen.VILLAGE_FOUNDATION_PIECE, 0, createBoundingBox(buildings));
		int count = buildings.size();
		this.minX = new int[count];
		this.maxX = new int[count];
		this.minZ = new int[count];
		this.maxZ = new int[count];
		this.baseY = new int[count];

		for (int index = 0; index < count; index++) {
			class_3341 box = buildings.get(index).method_14935();
			this.minX[index] = box.method_35415();
			this.maxX[index] = box.method_35418();
			this.minZ[index] = box.method_35417();
			this.maxZ[index] = box.method_35420();
			this.baseY[index] = box.method_35416();
		}
	}

	public VillageFoundationPiece(class_2487 nbt) {
		super(ModWorldgen.VILLAGE_FOUNDATION_PIECE, nbt);
		// A missing key yields an empty array, so the piece loads with no buildings.
		this.minX = nbt.method_10561("MinX").orElseGet(() -> new int[0]);
		this.maxX = nbt.method_10561("MaxX").orElseGet(() -> new int[0]);
		this.minZ = nbt.method_10561("MinZ").orElseGet(() -> new int[0]);
		this.maxZ = nbt.method_10561("MaxZ").orElseGet(() -> new int[0]);
		this.baseY = nbt.method_10561("BaseY").orElseGet(() -> new int[0]);
	}

	/**
	 * True with no buildings, e.g. from an empty list, where the box is a single block at the
	 * origin.
	 */
	public boolean isEmpty() {
		return this.minX.length == 0;
	}

	/**
	 * Union of all footprints in x and z; y runs from the lowest base minus 64 to the highest
	 * base. Example: bases 70 and 64 give y 0 to 70.
	 */
	private static class_3341 createBoundingBox(List<class_3790> buildings) {
		if (buildings.isEmpty()) {
			return new class_3341(0, 0, 0, 0, 0, 0);
		}

		int minX = Integer.MAX_VALUE;
		int minY = Integer.MAX_VALUE;
		int minZ = Integer.MAX_VALUE;
		int maxX = Integer.MIN_VALUE;
		int maxY = Integer.MIN_VALUE;
		int maxZ = Integer.MIN_VALUE;

		for (class_3790 building : buildings) {
			class_3341 box = building.method_14935();
			minX = Math.min(minX, box.method_35415());
			minY = Math.min(minY, box.method_35416() - MAX_FOUNDATION_DEPTH);
			minZ = Math.min(minZ, box.method_35417());
			maxX = Math.max(maxX, box.method_35418());
			maxY = Math.max(maxY, box.method_35416());
			maxZ = Math.max(maxZ, box.method_35420());
		}

		return new class_3341(minX, minY, minZ, maxX, maxY, maxZ);
	}

	@Override
	protected void method_14943(class_6625 context, class_2487 nbt) {
		nbt.method_10539("MinX", this.minX);
		nbt.method_10539("MaxX", this.maxX);
		nbt.method_10539("MinZ", this.minZ);
		nbt.method_10539("MaxZ", this.maxZ);
		nbt.method_10539("BaseY", this.baseY);
	}

	@Override
	public void method_14931(class_5281 world, class_5138 structureAccessor, class_2794 chunkGenerator, class_5819 random, class_3341 chunkBox, class_1923 chunkPos, class_2338 pivot) {
		for (int index = 0; index < this.minX.length; index++) {
			int startX = Math.max(this.minX[index], chunkBox.method_35415());
			int endX = Math.min(this.maxX[index], chunkBox.method_35418());
			int startZ = Math.max(this.minZ[index], chunkBox.method_35417());
			int endZ = Math.min(this.maxZ[index], chunkBox.method_35420());
			// Skips buildings whose footprint misses this chunkBox.
			if (startX > endX || startZ > endZ) {
				continue;
			}

			for (int x = startX; x <= endX; x++) {
				for (int z = startZ; z <= endZ; z++) {
					// Starts one below the base, so the building's own bottom layer is left alone.
					fillColumn(world, x, this.baseY[index] - 1, z);
				}
			}
		}
	}

	/**
	 * Walks down from startY. Example: base 70 gives startY 69 and minimumY = max(world bottom,
	 * 6), at most 64 blocks.
	 */
	private static void fillColumn(class_5281 world, int x, int startY, int z) {
		class_2338.class_2339 cursor = new class_2338.class_2339(x, startY, z);
		// startY is already one below the base, so the lowest block filled is MAX_FOUNDATION_DEPTH
		// below the base, inside the depth that createBoundingBox reserves.
		int minimumY = Math.max(world.method_31607(), startY - MAX_FOUNDATION_DEPTH + 1);

		while (cursor.method_10264() >= minimumY) {
			class_2680 state = world.method_8320(cursor);
			// Stops at the first block for which method_26212 holds; blocks already placed above
			// stay.
			if (state.method_26212(world, cursor)) {
				return;
			}

			// Stop at any non-air, non-replaceable block that holds no fluid.
			if (!state.method_26215() && state.method_26227().method_39360(class_3612.field_15906) && !state.method_45474()) {
				return;
			}

			world.method_8652(cursor, class_2246.field_10056.method_9564(), 2);
			cursor.method_10100(0, -1, 0);
		}
	}
}
