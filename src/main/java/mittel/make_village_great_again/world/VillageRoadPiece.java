/*
 * Lays a one-block-thick road surface of one material on the terrain. Cells come from one of two
 * sources. One is a source pool piece: anchor blocks in its template are joined to a median centre
 * by two-wide L-shaped runs clipped to the piece's box. The other is a straight segment of given
 * width between two points. Cells are packed into longs (x in the high 32 bits, z in the low 32),
 * then unpacked into parallel x/z arrays that are saved to NBT together with the material index.
 * At build time, each cell inside the current chunk box is placed at the generator's surface
 * height.
 */
package mittel.make_village_great_again.world;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_2794;
import net.minecraft.class_2902;
import net.minecraft.class_3341;
import net.minecraft.class_3443;
import net.minecraft.class_3485;
import net.minecraft.class_3499;
import net.minecraft.class_3790;
import net.minecraft.class_5138;
import net.minecraft.class_5281;
import net.minecraft.class_5819;
import net.minecraft.class_6625;

public final class VillageRoadPiece extends class_3443 {
	/**
	 * The array index is the material value; index 5, the last entry, equals STONE_BRICKS_MATERIAL
	 * and is replaced at build time by StoneBrickFloorPiece's decorated state for each block.
	 */
	private static final class_2680[] MATERIALS = new class_2680[] {
		class_2246.field_10445.method_9564(),
		class_2246.field_10340.method_9564(),
		class_2246.field_10346.method_9564(),
		class_2246.field_10289.method_9564(),
		class_2246.field_10104.method_9564(),
		class_2246.field_10056.method_9564()
	};

	public static final int RANDOM_MATERIAL_COUNT = 5;
	public static final int STONE_BRICKS_MATERIAL = 5;

	private final int[] roadX;
	private final int[] roadZ;
	private final int material;

	public VillageRoadPiece(class_3790 source, class_3485 templateManager) {
		super(ModWorldgen.VILLAGE_ROAD_PIECE, 0, source.method_14935());

		// The template lookup is given a fresh random seeded with 0 rather than the world random.
		List<class_2338> roadAnchors = source.method_16644()
			.method_16627(templateManager, source.method_16648(), source.method_16888(), class_5819.method_43049(0))
			.stream()
			.map(class_3499.class_10326::comp_3278)
			.filter(VillageRoadPiece::isRoadAnchor)
			.map(class_3499.class_3501::comp_1341)
			.toList();

		Set<Long> roadCells = createRoadCells(roadAnchors, source.method_14935());
		this.roadX = new int[roadCells.size()];
		this.roadZ = new int[roadCells.size()];
		int i = 0;
		for (long roadCell : roadCells) {
			// The arithmetic shift restores a signed x, and the int cast reinterprets the low half
			// as a signed z, so negative coordinates survive: z=-3 is stored as 0xFFFFFFFD and
			// read back as -3.
			this.roadX[i] = (int) (roadCell >> 32);
			this.roadZ[i] = (int) roadCell;
			++i;
		}
		// Mixes the piece position with the hash of its pool element's text; floorMod keeps a
		// negative sum inside 0..5 (for example -7 gives 5), so this path can also pick the
		// stone-brick material.
		this.material = Math.floorMod(
			source.method_16648().method_10263() * 31
				+ source.method_16648().method_10260() * 17
				+ source.method_16644().toString().hashCode(),
			MATERIALS.length
		);
	}

	/**
	 * Straight segment: the box extends width blocks past the endpoints horizontally and one block
	 * above and below them; any int material is wrapped into range.
	 */
	public VillageRoadPiece(class_2338 a, class_2338 b, int width, int material) {
		super(ModWorldgen.VILLAGE_ROAD_PIECE, 0, createSegmentBox(a, b, width));
		Set<Long> roadCells = createStraightCells(a, b, width);
		this.roadX = new int[roadCells.size()];
		this.roadZ = new int[roadCells.size()];
		int i = 0;
		for (long roadCell : roadCells) {
			this.roadX[i] = (int) (roadCell >> 32);
			this.roadZ[i] = (int) roadCell;
			++i;
		}
		this.material = Math.floorMod(material, MATERIALS.length);
	}

	/**
	 * Missing arrays become empty and a missing material falls back to 0.
	 */
	public VillageRoadPiece(class_2487 nbt) {
		super(ModWorldgen.VILLAGE_ROAD_PIECE, nbt);
		this.roadX = nbt.method_10561("RoadX").orElseGet(() -> new int[0]);
		this.roadZ = nbt.method_10561("RoadZ").orElseGet(() -> new int[0]);
		this.material = Math.floorMod(nbt.method_10550("Material").orElse(0), MATERIALS.length);
	}

	/**
	 * Accepts only blocks of one type that carry NBT, and among those only ones whose name or
	 * target is a street or building-entrance connector or whose pool contains "/houses"; an
	 * absent key reads as an empty string and matches none of these.
	 */
	private static boolean isRoadAnchor(class_3499.class_3501 info) {
		if (!info.comp_1342().method_27852(class_2246.field_16540) || info.comp_1343() == null) {
			return false;
		}

		String name = info.comp_1343().method_10558("name").orElse("");
		String target = info.comp_1343().method_10558("target").orElse("");
		String pool = info.comp_1343().method_10558("pool").orElse("");
		return isStreetOrBuilding(name)
			|| isStreetOrBuilding(target)
			|| pool.contains("/houses");
	}

	private static boolean isStreetOrBuilding(String connector) {
		return "minecraft:street".equals(connector) || "minecraft:building_entrance".equals(connector);
	}

	/**
	 * With no anchors, two fallback anchors are placed on the west and east edges of the box at
	 * its middle z. The centre is the per-axis median clamped into the box; for example, anchor x
	 * values 4, 9 and 20 give centreX 9. Each anchor gets a run along its own z to centreX, and a
	 * run along centreX from its z to centreZ. The LinkedHashSet drops cells where runs overlap
	 * while keeping insertion order.
	 */
	private static Set<Long> createRoadCells(List<class_2338> roadAnchors, class_3341 bounds) {
		List<class_2338> anchors = new ArrayList<>(roadAnchors);
		if (anchors.isEmpty()) {
			anchors.add(new class_2338(bounds.method_35415(), 0, (bounds.method_35417() + bounds.method_35420()) / 2));
			anchors.add(new class_2338(bounds.method_35418(), 0, (bounds.method_35417() + bounds.method_35420()) / 2));
		}

		int centerX = clamp(median(anchors.stream().map(class_2338::method_10263).sorted().toList()), bounds.method_35415(), bounds.method_35418());
		int centerZ = clamp(median(anchors.stream().map(class_2338::method_10260).sorted().toList()), bounds.method_35417(), bounds.method_35420());

		Set<Long> cells = new LinkedHashSet<>();
		for (class_2338 anchor : anchors) {
			addHorizontal(cells, anchor.method_10263(), centerX, anchor.method_10260(), bounds);
			addVertical(cells, anchor.method_10260(), centerZ, centerX, bounds);
		}

		return cells;
	}

	/**
	 * Equal z means an east-west band, otherwise a north-south band along a's x. The band is
	 * offset by half=(width-1)/2, so width 3 covers z-1..z+1 and width 4 covers z-1..z+2; a width
	 * of 0 or less adds no cells.
	 */
	private static Set<Long> createStraightCells(class_2338 a, class_2338 b, int width) {
		Set<Long> cells = new LinkedHashSet<>();
		int half = (width - 1) / 2;
		if (a.method_10260() == b.method_10260()) {
			int minX = Math.min(a.method_10263(), b.method_10263());
			int maxX = Math.max(a.method_10263(), b.method_10263());
			for (int x = minX; x <= maxX; ++x) {
				for (int offset = 0; offset < width; ++offset) {
					int z = a.method_10260() - half + offset;
					cells.add(((long) x << 32) | (z & 0xFFFFFFFFL));
				}
			}
		} else {
			int minZ = Math.min(a.method_10260(), b.method_10260());
			int maxZ = Math.max(a.method_10260(), b.method_10260());
			for (int z = minZ; z <= maxZ; ++z) {
				for (int offset = 0; offset < width; ++offset) {
					int x = a.method_10263() - half + offset;
					cells.add(((long) x << 32) | (z & 0xFFFFFFFFL));
				}
			}
		}
		return cells;
	}

	private static class_3341 createSegmentBox(class_2338 a, class_2338 b, int width) {
		return new class_3341(
			Math.min(a.method_10263(), b.method_10263()) - width,
			Math.min(a.method_10264(), b.method_10264()) - 1,
			Math.min(a.method_10260(), b.method_10260()) - width,
			Math.max(a.method_10263(), b.method_10263()) + width,
			Math.max(a.method_10264(), b.method_10264()) + 1,
			Math.max(a.method_10260(), b.method_10260()) + width
		);
	}

	/**
	 * Expects a sorted, non-empty list; for an even size it returns the upper middle value, so
	 * [2,5,8,11] gives 8.
	 */
	private static int median(List<Integer> sortedValues) {
		return sortedValues.get(sortedValues.size() / 2);
	}

	/**
	 * The run is clipped to the box and doubled on row z+1, or on z-1 when z is already the box's
	 * max z, so the road is two cells wide and stays inside the box.
	 */
	private static void addHorizontal(Set<Long> cells, int fromX, int toX, int z, class_3341 bounds) {
		int min = Math.max(Math.min(fromX, toX), bounds.method_35415());
		int max = Math.min(Math.max(fromX, toX), bounds.method_35418());
		int secondZ = z < bounds.method_35420() ? z + 1 : z - 1;
		for (int x = min; x <= max; ++x) {
			addCell(cells, x, z, bounds);
			addCell(cells, x, secondZ, bounds);
		}
	}

	/**
	 * Same doubling on the x axis: column x+1, or x-1 at the box's max x.
	 */
	private static void addVertical(Set<Long> cells, int fromZ, int toZ, int x, class_3341 bounds) {
		int min = Math.max(Math.min(fromZ, toZ), bounds.method_35417());
		int max = Math.min(Math.max(fromZ, toZ), bounds.method_35420());
		int secondX = x < bounds.method_35418() ? x + 1 : x - 1;
		for (int z = min; z <= max; ++z) {
			addCell(cells, x, z, bounds);
			addCell(cells, secondX, z, bounds);
		}
	}

	private static void addCell(Set<Long> cells, int x, int z, class_3341 bounds) {
		if (x < bounds.method_35415() || x > bounds.method_35418() || z < bounds.method_35417() || z > bounds.method_35420()) {
			return;
		}

		// Masking z to 32 bits stops sign extension of a negative z from overwriting the x half.
		cells.add(((long) x << 32) | (z & 0xFFFFFFFFL));
	}

	private static int clamp(int value, int min, int max) {
		return Math.max(min, Math.min(max, value));
	}

	@Override
	protected void method_14943(class_6625 context, class_2487 nbt) {
		nbt.method_10539("RoadX", this.roadX);
		nbt.method_10539("RoadZ", this.roadZ);
		nbt.method_10569("Material", this.material);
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
		// A cell is placed only while the chunk box containing its column is being built; the
		// height returned by the generator for that column is used directly as the block's y.
		for (int i = 0; i < this.roadX.length; ++i) {
			int x = this.roadX[i];
			int z = this.roadZ[i];
			if (x < chunkBox.method_35415() || x > chunkBox.method_35418() || z < chunkBox.method_35417() || z > chunkBox.method_35420()) {
				continue;
			}

			int surfaceY = chunkGenerator.method_18028(x, z, class_2902.class_2903.field_13194, world, world.method_8410().method_14178().method_41248());
			class_2680 state;
			if (this.material == STONE_BRICKS_MATERIAL) {
				state = StoneBrickFloorPiece.getDecoratedStoneBrickState(x, surfaceY, z);
			} else {
				state = MATERIALS[this.material];
			}
			world.method_8652(new class_2338(x, surfaceY, z), state, 2);
		}
	}
}
