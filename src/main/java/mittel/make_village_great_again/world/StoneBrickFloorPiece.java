/*
 * Lays a floor over a roughly square area whose four edges wobble by up to five blocks. It raises
 * a wall along the rim with gaps where the two center lines cross it, tops the wall with banners
 * every sixteen blocks and builds a gatehouse over each gap. method_14931 touches only the columns
 * shared by the piece box and chunkBox, so every helper must give the same answer whichever chunk
 * asks. All shape and decoration choices come from integer hashes of coordinates and fixed salts,
 * never from the random argument. smoothVariation feeds both the floor test and the gate
 * placement, which keeps each gate on the floor edge.
 */
package mittel.make_village_great_again.world;

import java.util.List;

import net.minecraft.class_1767;
import net.minecraft.class_1799;
import net.minecraft.class_1923;
import net.minecraft.class_2215;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2482;
import net.minecraft.class_2487;
import net.minecraft.class_2510;
import net.minecraft.class_2573;
import net.minecraft.class_2582;
import net.minecraft.class_2680;
import net.minecraft.class_2760;
import net.minecraft.class_2771;
import net.minecraft.class_2794;
import net.minecraft.class_2902;
import net.minecraft.class_3341;
import net.minecraft.class_3443;
import net.minecraft.class_5138;
import net.minecraft.class_5281;
import net.minecraft.class_5321;
import net.minecraft.class_5819;
import net.minecraft.class_6625;
import net.minecraft.class_7446;
import net.minecraft.class_7924;
import net.minecraft.class_9307;
import net.minecraft.class_9334;

/**
 * A deterministic stone brick floor built from stone brick variants.
 * The surrounding wall has four castle gates.
 */
public final class StoneBrickFloorPiece extends class_3443 {
	/**
	 * Edge distance from the center before variation; each side adds -5 to +5 from
	 * smoothVariation, so edges lie 123 to 133 blocks out.
	 */
	public static final int BASE_FLOOR_RADIUS = 128;
	public static final int RADIUS_VARIATION = 5;
	/**
	 * Farthest any edge can reach (133); createBoundingBox uses it so the box holds every possible
	 * floor column.
	 */
	public static final int MAX_FLOOR_RADIUS = BASE_FLOOR_RADIUS + RADIUS_VARIATION;
	/**
	 * The wall fills heights 1 to 6 above the floor block, and a banner sits at height 7.
	 */
	private static final int WALL_HEIGHT = 7;
	/**
	 * The isGate gap and the gatehouse opening both cover the center line plus 2 each way, 5
	 * blocks in all.
	 */
	private static final int GATE_HALF_WIDTH = 2;
	private static final int GATE_DEPTH = 3;
	/**
	 * The gatehouse spans lateral offsets -5 to 5, 11 columns; offsets beyond GATE_HALF_WIDTH form
	 * the towers.
	 */
	private static final int GATE_TOWER_HALF_WIDTH = 5;
	private static final int GATE_OPENING_HEIGHT = 5;
	private static final int GATE_TOWER_HEIGHT = 9;
	private static final int BANNER_SPACING = 16;
	/**
	 * getDecoratedStoneBrickState picks a facing from this array by hash bits from bit 4 up.
	 */
	private static final class_2350[] STAIR_DIRECTIONS = {
			class_2350.field_11043,
			class_2350.field_11034,
			class_2350.field_11035,
			class_2350.field_11039
	};
	/**
	 * Twelve pattern keys; each banner layer picks one by its layer hash modulo the list size.
	 */
	private static final List<class_5321<class_2582>> BANNER_PATTERNS = List.of(
			class_7446.field_39160,
			class_7446.field_39161,
			class_7446.field_39162,
			class_7446.field_39163,
			class_7446.field_39165,
			class_7446.field_39166,
			class_7446.field_39167,
			class_7446.field_39175,
			class_7446.field_39176,
			class_7446.field_39140,
			class_7446.field_39142,
			class_7446.field_39144);

	public StoneBrickFloorPiece(class_2338 center) {
		super(ModWorldgen.STONE_BRICK_FLOOR_PIECE, 0, createBoundingBox(center));
	}

	public StoneBrickFloorPiece(class_3341 boundingBox) {
		super(ModWorldgen.STONE_BRICK_FLOOR_PIECE, 0, boundingBox);
	}

	public StoneBrickFloorPiece(class_2487 nbt) {
		super(ModWorldgen.STONE_BRICK_FLOOR_PIECE, nbt);
	}

	/**
	 * The box reaches MAX_FLOOR_RADIUS each way, so its midpoint is the center again; method_14931
	 * recovers the center from it, and method_14943 writes no extra data.
	 */
	private static class_3341 createBoundingBox(class_2338 center) {
		return new class_3341(
				center.method_10263() - MAX_FLOOR_RADIUS,
				center.method_10264() - 1,
				center.method_10260() - MAX_FLOOR_RADIUS,
				center.method_10263() + MAX_FLOOR_RADIUS,
				center.method_10264() + WALL_HEIGHT,
				center.method_10260() + MAX_FLOOR_RADIUS);
	}

	@Override
	protected void method_14943(class_6625 context, class_2487 nbt) {
	}

	@Override
	public void method_14931(class_5281 world, class_5138 structureAccessor, class_2794 chunkGenerator, class_5819 random, class_3341 chunkBox, class_1923 chunkPos, class_2338 pivot) {
		// Clipping to chunkBox keeps each call's floor and wall writes inside its own area; the
		// box's y limits are not used here.
		int minX = Math.max(field_15315.method_35415(), chunkBox.method_35415());
		int maxX = Math.min(field_15315.method_35418(), chunkBox.method_35418());
		int minZ = Math.max(field_15315.method_35417(), chunkBox.method_35417());
		int maxZ = Math.min(field_15315.method_35420(), chunkBox.method_35420());
		// Midpoint of the box: for a box built from center c, (c-133 + c+133)/2 = c exactly.
		int centerX = (field_15315.method_35415() + field_15315.method_35418()) / 2;
		int centerZ = (field_15315.method_35417() + field_15315.method_35420()) / 2;

		for (int x = minX; x <= maxX; x++) {
			for (int z = minZ; z <= maxZ; z++) {
				if (!isInsideFloor(x, z, centerX, centerZ)) {
					continue;
				}

				// The floor follows the terrain: the block at the height sampled for this column
				// is replaced.
				int surfaceY = chunkGenerator.method_18028(x, z, class_2902.class_2903.field_13194, world, world.method_8410().method_14178().method_41248());
				class_2338 surface = new class_2338(x, surfaceY, z);
				world.method_8652(surface, getDecoratedStoneBrickState(x, surfaceY, z), 2);

				// A rim column gets a wall unless it lies within 2 of either center line, which
				// leaves the four gaps.
				if (isBoundary(x, z, centerX, centerZ) && !isGate(x, z, centerX, centerZ)) {
					for (int height = 1; height < WALL_HEIGHT; height++) {
						class_2338 wallPos = surface.method_10086(height);
						world.method_8652(wallPos, getDecoratedStoneBrickState(wallPos.method_10263(), wallPos.method_10264(), wallPos.method_10260()), 2);
					}

					// The top wall block is reset to the plain state so the banner stands on a
					// plain block.
					if (isBannerPosition(x, z, centerX, centerZ)) {
						world.method_8652(surface.method_10086(WALL_HEIGHT - 1), class_2246.field_10056.method_9564(), 2);
						placeRandomBanner(world, surface.method_10086(WALL_HEIGHT), x, z);
					}
				}
			}
		}

		// Gates come after the floor loop, so their blocks overwrite wall and floor in shared
		// columns; each gate call clips to chunkBox itself.
		placeCastleGate(world, chunkGenerator, chunkBox, centerX, centerZ, GateSide.WEST);
		placeCastleGate(world, chunkGenerator, chunkBox, centerX, centerZ, GateSide.EAST);
		placeCastleGate(world, chunkGenerator, chunkBox, centerX, centerZ, GateSide.NORTH);
		placeCastleGate(world, chunkGenerator, chunkBox, centerX, centerZ, GateSide.SOUTH);
	}

	/**
	 * West and east limits vary with z, north and south with x, each side with its own salt, so
	 * the four edges wobble independently.
	 */
	private static boolean isInsideFloor(int x, int z, int centerX, int centerZ) {
		int dx = x - centerX;
		int dz = z - centerZ;
		int west = BASE_FLOOR_RADIUS + smoothVariation(z, centerZ, 0x174D);
		int east = BASE_FLOOR_RADIUS + smoothVariation(z, centerZ, 0x51A7);
		int north = BASE_FLOOR_RADIUS + smoothVariation(x, centerX, 0x2C93);
		int south = BASE_FLOOR_RADIUS + smoothVariation(x, centerX, 0x6B31);
		return dx >= -west && dx <= east && dz >= -north && dz <= south;
	}

	/**
	 * A floor column is on the rim when any of its four neighbours falls outside the floor;
	 * corners count too.
	 */
	private static boolean isBoundary(int x, int z, int centerX, int centerZ) {
		return !isInsideFloor(x - 1, z, centerX, centerZ)
				|| !isInsideFloor(x + 1, z, centerX, centerZ)
				|| !isInsideFloor(x, z - 1, centerX, centerZ)
				|| !isInsideFloor(x, z + 1, centerX, centerZ);
	}

	/**
	 * True on the two 5-wide bands through the center, not only at the edge; only together with
	 * isBoundary does it mark a gap.
	 */
	private static boolean isGate(int x, int z, int centerX, int centerZ) {
		return Math.abs(x - centerX) <= GATE_HALF_WIDTH || Math.abs(z - centerZ) <= GATE_HALF_WIDTH;
	}

	/**
	 * alongWall is the offset running along the wall: on east and west sides |dx| exceeds |dz|, so
	 * dz is used. Example: dz = -32 gives floorMod 0, a banner; dz = 20 gives 4, none.
	 */
	private static boolean isBannerPosition(int x, int z, int centerX, int centerZ) {
		int dx = x - centerX;
		int dz = z - centerZ;
		int alongWall = Math.abs(dx) > Math.abs(dz) ? dz : dx;
		return Math.floorMod(alongWall, BANNER_SPACING) == 0;
	}

	private static void placeRandomBanner(class_5281 world, class_2338 pos, int x, int z) {
		// Every banner choice comes from one hash of x and z, so a column always gets the same
		// banner; the rotation uses bits from 4 up, modulo 16.
		int hash = coordinateHash(x, z, 0x73B5);
		class_1767[] colors = class_1767.values();
		class_1767 baseColor = colors[Math.floorMod(hash, colors.length)];
		class_2215 bannerBlock = (class_2215) class_2215.method_9398(baseColor);
		world.method_8652(pos, bannerBlock.method_9564().method_11657(class_2215.field_9924, Math.floorMod(hash >>> 4, 16)), 2);

		// Patterns are set only if the block entity at pos is a class_2573; the stack carrying the
		// built layers is passed to method_58683.
		if (world.method_8321(pos) instanceof class_2573 banner) {
			class_9307.class_3750 builder = new class_9307.class_3750();
			// One to three layers; each layer rehashes with salt 0x19D3 + 97 * layer, so layers
			// differ.
			int layerCount = 1 + Math.floorMod(hash >>> 8, 3);
			for (int layer = 0; layer < layerCount; layer++) {
				int layerHash = coordinateHash(x, z, 0x19D3 + layer * 97);
				class_5321<class_2582> pattern = BANNER_PATTERNS.get(Math.floorMod(layerHash, BANNER_PATTERNS.size()));
				class_1767 color = colors[Math.floorMod(layerHash >>> 5, colors.length)];
				builder.method_58124(world.method_30349().method_30530(class_7924.field_41252), pattern, color);
			}

			class_1799 bannerStack = new class_1799(bannerBlock);
			bannerStack.method_57379(class_9334.field_49619, builder.method_57573());
			banner.method_58683(bannerStack);
			banner.method_5431();
		}
	}

	private static void placeCastleGate(class_5281 world, class_2794 chunkGenerator, class_3341 chunkBox, int centerX, int centerZ, GateSide side) {
		// Outermost floor line on the gate's center row: smoothVariation(c, c, salt) has relative
		// 0 and returns variationAt(0, salt), the same value isInsideFloor uses there.
		int edge = switch (side) {
			case WEST -> centerX - BASE_FLOOR_RADIUS - smoothVariation(centerZ, centerZ, 0x174D);
			case EAST -> centerX + BASE_FLOOR_RADIUS + smoothVariation(centerZ, centerZ, 0x51A7);
			case NORTH -> centerZ - BASE_FLOOR_RADIUS - smoothVariation(centerX, centerX, 0x2C93);
			case SOUTH -> centerZ + BASE_FLOOR_RADIUS + smoothVariation(centerX, centerX, 0x6B31);
		};
		int gateX = side.horizontalAxis() ? edge : centerX;
		int gateZ = side.horizontalAxis() ? centerZ : edge;
		// baseY is sampled once at the gate center, so the whole gatehouse shares one level.
		int baseY = chunkGenerator.method_18028(gateX, gateZ, class_2902.class_2903.field_13194, world, world.method_8410().method_14178().method_41248());

		// depth counts inward from the edge along inwardStep; lateral runs across the gate.
		for (int depth = 0; depth < GATE_DEPTH; depth++) {
			for (int lateral = -GATE_TOWER_HALF_WIDTH; lateral <= GATE_TOWER_HALF_WIDTH; lateral++) {
				int x = side.horizontalAxis() ? edge + side.inwardStep() * depth : centerX + lateral;
				int z = side.horizontalAxis() ? centerZ + lateral : edge + side.inwardStep() * depth;
				// Columns outside chunkBox are skipped here and drawn by the call whose chunkBox
				// holds them.
				if (x < chunkBox.method_35415() || x > chunkBox.method_35418() || z < chunkBox.method_35417() || z > chunkBox.method_35420()) {
					continue;
				}

				int localSurfaceY = chunkGenerator.method_18028(x, z, class_2902.class_2903.field_13194, world, world.method_8410().method_14178().method_41248());
				// Fills from the lower of local height and baseY up to baseY, so dips under the
				// gate are filled; where the ground is higher, only the block at baseY is set.
				for (int y = Math.min(localSurfaceY, baseY); y <= baseY; y++) {
					world.method_8652(new class_2338(x, y, z), getDecoratedStoneBrickState(x, y, z), 2);
				}

				// Columns with |lateral| from 3 to 5 are towers filled from height 1 to 8, with
				// height 9 only where |lateral| + depth is even.
				boolean tower = Math.abs(lateral) > GATE_HALF_WIDTH;
				if (tower) {
					for (int height = 1; height < GATE_TOWER_HEIGHT; height++) {
						world.method_8652(new class_2338(x, baseY + height, z), getDecoratedStoneBrickState(x, baseY + height, z), 2);
					}
					if ((Math.abs(lateral) + depth) % 2 == 0) {
						world.method_8652(new class_2338(x, baseY + GATE_TOWER_HEIGHT, z), getDecoratedStoneBrickState(x, baseY + GATE_TOWER_HEIGHT, z), 2);
					}
				} else {
					// Middle columns leave heights 1 to 5 open and fill 6 to 8 above the opening.
					for (int height = GATE_OPENING_HEIGHT + 1; height < GATE_TOWER_HEIGHT; height++) {
						world.method_8652(new class_2338(x, baseY + height, z), getDecoratedStoneBrickState(x, baseY + height, z), 2);
					}
				}

				// Fence bars hang from the arch top on the middle depth row. Every even lateral
				// offset gets a second bar below it.
				if (depth == 1 && Math.abs(lateral) <= GATE_HALF_WIDTH) {
					world.method_8652(new class_2338(x, baseY + GATE_OPENING_HEIGHT, z), class_2246.field_10620.method_9564(), 2);
					if (lateral % 2 == 0) {
						world.method_8652(new class_2338(x, baseY + GATE_OPENING_HEIGHT - 1, z), class_2246.field_10620.method_9564(), 2);
					}
				}
			}
		}
	}

	/**
	 * Interpolates linearly across 8-block cells between variationAt of a cell and the next.
	 * Example: relative 13 gives grid 1, withinGrid 5, round(v1 + (v2 - v1) * 0.625); relative -3
	 * gives grid -1, withinGrid 5. The result stays within -5..5 because both ends do.
	 */
	private static int smoothVariation(int coordinate, int center, int salt) {
		int relative = coordinate - center;
		int grid = Math.floorDiv(relative, 8);
		int withinGrid = Math.floorMod(relative, 8);
		int first = variationAt(grid, salt);
		int second = variationAt(grid + 1, salt);
		return Math.round(first + (second - first) * (withinGrid / 8.0F));
	}

	/**
	 * Mixes cell and salt with wrapping int multiplication; floorMod 11 minus 5 gives -5 to 5.
	 */
	private static int variationAt(int grid, int salt) {
		int hash = grid * 0x45D9F3B + salt;
		hash = (hash ^ (hash >>> 16)) * 0x45D9F3B;
		hash = hash ^ (hash >>> 16);
		return Math.floorMod(hash, 11) - RADIUS_VARIATION;
	}

	/**
	 * Multiplication binds tighter than xor; the result may be negative, so callers index with
	 * floorMod.
	 */
	private static int coordinateHash(int x, int z, int salt) {
		int hash = x * 0x1F1F1F1F ^ z * 0x45D9F3B ^ salt;
		hash = (hash ^ (hash >>> 16)) * 0x45D9F3B;
		return hash ^ (hash >>> 16);
	}

	/**
	 * y is folded into both coordinates so stacked blocks vary. floorMod(hash, 100) has the parity
	 * of hash, so residues 0, 2 and 4 (3 in 100) give the field_10392 state, 1 and 3 (2 in 100)
	 * the field_10131 state, and the other 95 the plain state.
	 */
	public static class_2680 getDecoratedStoneBrickState(int x, int y, int z) {
		int hash = coordinateHash(x ^ y * 31, z ^ y * 17, 0x4A6F);
		if (Math.floorMod(hash, 100) >= 5) {
			return class_2246.field_10056.method_9564();
		}

		if ((hash & 1) == 0) {
			return class_2246.field_10392.method_9564()
					.method_11657(class_2510.field_11571, STAIR_DIRECTIONS[Math.floorMod(hash >>> 4, STAIR_DIRECTIONS.length)])
					.method_11657(class_2510.field_11572, (hash & 0x100) == 0 ? class_2760.field_12617 : class_2760.field_12619);
		}

		return class_2246.field_10131.method_9564().method_11657(class_2482.field_11501, (hash & 0x200) == 0 ? class_2771.field_12681 : class_2771.field_12679);
	}

	/**
	 * When horizontalAxis is true, edge is an x coordinate and lateral runs along z; inwardStep
	 * points from edge toward the center (+1 for the low-coordinate west and north sides).
	 */
	private enum GateSide {
		WEST(true, 1),
		EAST(true, -1),
		NORTH(false, 1),
		SOUTH(false, -1);

		private final boolean horizontalAxis;
		private final int inwardStep;

		GateSide(boolean horizontalAxis, int inwardStep) {
			this.horizontalAxis = horizontalAxis;
			this.inwardStep = inwardStep;
		}

		boolean horizontalAxis() {
			return this.horizontalAxis;
		}

		int inwardStep() {
			return this.inwardStep;
		}
	}
}
