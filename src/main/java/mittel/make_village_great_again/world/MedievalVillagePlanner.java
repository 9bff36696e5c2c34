/*
 * Lays out a grid village around a center. Two crossing main roads span 128 blocks each way, side
 * roads branch off them, and buildings from the style's house pool are fitted into lots beside
 * each road. Street lights, foundations, the golem piece and villagers are then derived from that
 * plan. generate drives the steps and hands each piece to the collector. One random, seeded from
 * the context and the center, is shared by planRoads, planBuildings and the population piece, so
 * the order of those calls and of every draw fixes the layout. All overlap tests compare X and Z
 * only and ignore Y.
 */
package mittel.make_village_great_again.world;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import mittel.make_village_great_again.MakeVillageGreatAgain;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2378;
import net.minecraft.class_2470;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3195;
import net.minecraft.class_3341;
import net.minecraft.class_3485;
import net.minecraft.class_3499;
import net.minecraft.class_3748;
import net.minecraft.class_3777;
import net.minecraft.class_3784;
import net.minecraft.class_3785;
import net.minecraft.class_3790;
import net.minecraft.class_5434;
import net.minecraft.class_5819;
import net.minecraft.class_6626;
import net.minecraft.class_7924;

public final class MedievalVillagePlanner {
	/**
	 * Half-extent of the village square. Main roads run from center-128 to center+128, and
	 * buildings must stay 4 blocks inside that square.
	 */
	private static final int RADIUS = 128;
	/**
	 * Doubled to 8, this also serves as the end margin for side-road offsets and for street
	 * lights.
	 */
	private static final int MAIN_ROAD_WIDTH = 4;
	private static final int SIDE_ROAD_WIDTH = 2;
	/**
	 * Offset between parallel side roads; with a limit of 120, offsets 16 through 112 give seven
	 * per side.
	 */
	private static final int SIDE_ROAD_SPACING = 16;
	/**
	 * Spacing of lot anchors along a road; the same distance is left free at each road end.
	 */
	private static final int LOT_STEP = 7;
	/**
	 * The cap is checked before each lot, so at most 320 buildings are placed.
	 */
	private static final int MAX_BUILDINGS = 320;
	private static final int STREET_LIGHT_SPACING = 16;

	private MedievalVillagePlanner() {
	}

	/**
	 * Order matters here. roadCells must hold every road before planBuildings tests lots against
	 * it, and lights, foundations and population all read the finished building list.
	 */
	public static void generate(class_3195.class_7149 context, class_2338 center, String villageStyle, class_6626 collector) {
		// XOR of context.comp_567() and center.method_10063() seeds the shared random, which ties
		// the plan to both values.
		class_5819 random = class_5819.method_43049(context.comp_567() ^ center.method_10063());
		List<RoadSegment> roads = planRoads(center, random);
		Set<Long> roadCells = new HashSet<>();
		collector.method_35462(new StoneBrickFloorPiece(center));
		for (RoadSegment road : roads) {
			collector.method_35462(new VillageRoadPiece(road.from(), road.to(), road.width(), road.material()));
			addRoadCells(roadCells, road);
		}

		List<class_3790> buildings = planBuildings(context, center, villageStyle, roads, roadCells, random);
		buildings.forEach(collector::method_35462);
		VillageFoundationPiece foundations = new VillageFoundationPiece(buildings);
		// Optional pieces are added only when they have content; an empty foundation, light or
		// population piece is skipped.
		if (!foundations.isEmpty()) {
			collector.method_35462(foundations);
		}

		VillageStreetLightPiece streetLights = new VillageStreetLightPiece(planStreetLights(center, roads, buildings), center.method_10264());
		if (streetLights.size() > 0) {
			collector.method_35462(streetLights);
		}

		collector.method_35462(new VillageIronGolemPiece(center));

		VillagePopulationPiece population = new VillagePopulationPiece(buildings, random);
		if (population.size() > 0) {
			collector.method_35462(population);
		}

		MakeVillageGreatAgain.LOGGER.info("Planned medieval {} village at {} with {} roads, {} buildings, {} street lights, 10 iron golems, and {} villagers.",
			villageStyle, center, roads.size(), buildings.size(), streetLights.size(), population.size());
	}

	/**
	 * For each road, proposes one light every 16 blocks on the road's two outer rows, alternating
	 * between them. Lights use the center's Y, not the local ground height.
	 */
	private static List<class_2338> planStreetLights(class_2338 center, List<RoadSegment> roads, List<class_3790> buildings) {
		List<class_2338> result = new ArrayList<>();
		Set<Long> used = new HashSet<>();
		for (RoadSegment road : roads) {
			boolean horizontal = road.from().method_10260() == road.to().method_10260();
			int min = horizontal ? Math.min(road.from().method_10263(), road.to().method_10263()) : Math.min(road.from().method_10260(), road.to().method_10260());
			int max = horizontal ? Math.max(road.from().method_10263(), road.to().method_10263()) : Math.max(road.from().method_10260(), road.to().method_10260());
			// Uses the same cross-road offset as addRoadCells: width 4 puts the edges at axis-1
			// and axis+2, and width 2 at axis and axis+1.
			int negativeOffset = (road.width() - 1) / 2;
			int edgeA = (horizontal ? road.from().method_10260() : road.from().method_10263()) - negativeOffset;
			int edgeB = edgeA + road.width() - 1;
			int lightNumber = 0;
			// Starts 8 blocks in from each end. On a main road the candidates fall at -120, -104,
			// ..., +120, 16 in all. Both end candidates then fail the 119 limit, which leaves 14
			// lights.
			for (int along = min + MAIN_ROAD_WIDTH * 2; along <= max - MAIN_ROAD_WIDTH * 2; along += STREET_LIGHT_SPACING) {
				// The counter advances even when a light is rejected, so the alternation keeps its
				// rhythm along the road.
				int preferredEdge = (lightNumber++ & 1) == 0 ? edgeA : edgeB;
				int otherEdge = preferredEdge == edgeA ? edgeB : edgeA;
				class_2338 preferred = horizontal ? new class_2338(along, center.method_10264(), preferredEdge) : new class_2338(preferredEdge, center.method_10264(), along);
				class_2338 other = horizontal ? new class_2338(along, center.method_10264(), otherEdge) : new class_2338(otherEdge, center.method_10264(), along);
				class_2338 selected = selectStreetLightPosition(preferred, other, center, buildings, used);
				if (selected != null) {
					result.add(selected);
					// Recording the X/Z column stops another road, for example at a crossing, from
					// putting a second light in the same spot.
					used.add(pack(selected.method_10263(), selected.method_10260()));
				}
			}
		}
		return result;
	}

	/**
	 * Takes the preferred edge, otherwise the opposite one. Returns null when both are outside the
	 * 119-block square, already used, or too close to a building.
	 */
	private static class_2338 selectStreetLightPosition(class_2338 preferred, class_2338 other, class_2338 center, List<class_3790> buildings, Set<Long> used) {
		for (class_2338 candidate : new class_2338[]{preferred, other}) {
			if (Math.abs(candidate.method_10263() - center.method_10263()) <= 119
				&& Math.abs(candidate.method_10260() - center.method_10260()) <= 119
				&& !used.contains(pack(candidate.method_10263(), candidate.method_10260()))
				&& !streetLightOverlapsBuilding(candidate, buildings)) {
				return candidate;
			}
		}
		return null;
	}

	/**
	 * Treats the light as a 3x3 footprint and tests inclusive X/Z overlap against each building's
	 * bounding box; height is not compared.
	 */
	private static boolean streetLightOverlapsBuilding(class_2338 position, List<class_3790> buildings) {
		int minX = position.method_10263() - 1;
		int maxX = position.method_10263() + 1;
		int minZ = position.method_10260() - 1;
		int maxZ = position.method_10260() + 1;
		for (class_3790 building : buildings) {
			class_3341 box = building.method_14935();
			if (minX <= box.method_35418() && maxX >= box.method_35415() && minZ <= box.method_35420() && maxZ >= box.method_35417()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Builds two width-4 stone-brick main roads that cross at the center. Then, for offsets 16 to
	 * 112 on both sides, it adds four width-2 side roads starting on the main roads. That gives 2
	 * + 7*2*4 = 58 segments, with the main roads first.
	 */
	private static List<RoadSegment> planRoads(class_2338 center, class_5819 random) {
		int x = center.method_10263();
		int y = center.method_10264();
		int z = center.method_10260();
		List<RoadSegment> roads = new ArrayList<>();

		roads.add(new RoadSegment(new class_2338(x - RADIUS, y, z), new class_2338(x + RADIUS, y, z), MAIN_ROAD_WIDTH, VillageRoadPiece.STONE_BRICKS_MATERIAL));
		roads.add(new RoadSegment(new class_2338(x, y, z - RADIUS), new class_2338(x, y, z + RADIUS), MAIN_ROAD_WIDTH, VillageRoadPiece.STONE_BRICKS_MATERIAL));

		for (int distance = SIDE_ROAD_SPACING; distance <= RADIUS - MAIN_ROAD_WIDTH * 2; distance += SIDE_ROAD_SPACING) {
			for (int sign : new int[]{-1, 1}) {
				int offset = distance * sign;
				// Each arm is 72 to 120 blocks long (72 plus a draw below 49), so it ends within
				// RADIUS. All four lengths are drawn before sideRoad draws the materials, and
				// reordering these draws would shift every later one.
				int lengthNorth = 72 + random.method_43048(49);
				int lengthSouth = 72 + random.method_43048(49);
				int lengthWest = 72 + random.method_43048(49);
				int lengthEast = 72 + random.method_43048(49);
				roads.add(sideRoad(new class_2338(x + offset, y, z), new class_2338(x + offset, y, z - lengthNorth), random));
				roads.add(sideRoad(new class_2338(x + offset, y, z), new class_2338(x + offset, y, z + lengthSouth), random));
				roads.add(sideRoad(new class_2338(x, y, z + offset), new class_2338(x - lengthWest, y, z + offset), random));
				roads.add(sideRoad(new class_2338(x, y, z + offset), new class_2338(x + lengthEast, y, z + offset), random));
			}
		}
		return roads;
	}

	/**
	 * The material is an index below VillageRoadPiece.RANDOM_MATERIAL_COUNT, drawn from the shared
	 * random.
	 */
	private static RoadSegment sideRoad(class_2338 from, class_2338 to, class_5819 random) {
		return new RoadSegment(from, to, SIDE_ROAD_WIDTH, random.method_43048(VillageRoadPiece.RANDOM_MATERIAL_COUNT));
	}

	/**
	 * Fills lots road by road, main roads first, and returns once 320 buildings exist. A style
	 * with no house pool yields no buildings.
	 */
	private static List<class_3790> planBuildings(class_3195.class_7149 context, class_2338 center, String style, List<RoadSegment> roads, Set<Long> roadCells, class_5819 random) {
		class_2378<class_3785> pools = context.comp_561().method_30530(class_7924.field_41249);
		class_3785 housePool = pools.method_63535(class_2960.method_60655("minecraft", "village/" + style + "/houses"));
		if (housePool == null) {
			return List.of();
		}

		List<class_3784> residential = new ArrayList<>();
		List<class_3784> special = new ArrayList<>();
		for (class_3784 element : housePool.method_16633(random)) {
			// Skips the class_3777.field_16663 element, compared by identity, and any element
			// whose string form contains _farm.
			if (element == class_3777.field_16663 || element.toString().contains("_farm")) {
				continue;
			}
			(isSpecialBuilding(element) ? special : residential).add(element);
		}
		// If every candidate is special, the specials also fill residential lots, so both lists
		// then share the same elements.
		if (residential.isEmpty()) {
			residential.addAll(special);
		}

		List<class_3790> result = new ArrayList<>();
		List<class_3341> occupied = new ArrayList<>();
		for (RoadSegment road : roads) {
			for (Lot lot : lotsAlong(road)) {
				if (result.size() >= MAX_BUILDINGS) {
					return result;
				}
				// About one lot in five asks for a special building. Because && short-circuits,
				// the draw happens only when specials exist, and that changes every later draw.
				boolean wantsSpecial = !special.isEmpty() && random.method_43048(5) == 0;
				List<class_3784> choices = wantsSpecial ? special : residential;
				class_3790 building = tryPlaceBuilding(context, lot, choices, center, roadCells, occupied, random);
				if (building != null) {
					result.add(building);
					// Later lots are checked against the boxes recorded here, so roads earlier in
					// the list get first claim on space.
					occupied.add(building.method_14935());
				}
			}
		}
		return result;
	}

	/**
	 * Tries up to min(12, 2 × choices) random elements, for example 6 attempts with 3 choices. For
	 * each element it tries every rotation in class_2470.values() order. Returns the first
	 * placement that fits, otherwise null.
	 */
	private static class_3790 tryPlaceBuilding(
		class_3195.class_7149 context,
		Lot lot,
		List<class_3784> choices,
		class_2338 center,
		Set<Long> roadCells,
		List<class_3341> occupied,
		class_5819 random
	) {
		if (choices.isEmpty()) {
			return null;
		}
		class_3485 templates = context.comp_565();
		for (int attempt = 0; attempt < Math.min(12, choices.size() * 2); attempt++) {
			class_3784 element = choices.get(random.method_43048(choices.size()));
			for (class_2470 rotation : class_2470.values()) {
				// A rotation counts only if it yields an entrance connector facing the lot's
				// required direction.
				class_3499.class_3501 connector = findBuildingConnector(element, templates, rotation, lot.facing(), random);
				if (connector == null) {
					continue;
				}

				// Height comes from the surface heightmap at the lot anchor. The target is one
				// block above it, so the anchor's road Y is not used.
				int surfaceY = context.comp_562().method_18028(lot.anchor().method_10263(), lot.anchor().method_10260(), class_2902.class_2903.field_13194, context.comp_569(), context.comp_564());
				class_2338 target = new class_2338(lot.anchor().method_10263(), surfaceY + 1, lot.anchor().method_10260());
				// The connector was read at class_2338.field_10980 with the same rotation.
				// Combining target with its position through method_10059 places the element
				// relative to that entrance.
				class_2338 origin = target.method_10059(connector.comp_1341());
				class_3341 box = element.method_16628(templates, origin, rotation);
				// The box must lie 4 blocks inside the village square, cover no road cell, and
				// keep a one-block gap from every earlier building.
				if (insideVillage(box, center) && !overlapsRoad(box, roadCells) && !overlapsBuilding(box, occupied)) {
					return new class_3790(templates, element, origin, element.method_19308(), rotation, box, class_5434.field_52235);
				}
			}
		}
		return null;
	}

	/**
	 * Returns the first connector that meets all of these: its state matches
	 * class_2246.field_16540, it carries data, it is named or targets minecraft:building_entrance,
	 * and its class_3748.method_26378 direction equals facing. A missing name or target key reads
	 * as an empty string and never matches.
	 */
	private static class_3499.class_3501 findBuildingConnector(class_3784 element, class_3485 templates, class_2470 rotation, class_2350 facing, class_5819 random) {
		for (class_3499.class_10326 jigsaw : element.method_16627(templates, class_2338.field_10980, rotation, random)) {
			class_3499.class_3501 info = jigsaw.comp_3278();
			if (!info.comp_1342().method_27852(class_2246.field_16540) || info.comp_1343() == null) {
				continue;
			}
			String name = info.comp_1343().method_10558("name").orElse("");
			String target = info.comp_1343().method_10558("target").orElse("");
			if (("minecraft:building_entrance".equals(name) || "minecraft:building_entrance".equals(target))
				&& class_3748.method_26378(info.comp_1342()) == facing) {
				return info;
			}
		}
		return null;
	}

	/**
	 * Produces paired lots every 7 blocks along a road, leaving 7 free at each end. Anchors sit in
	 * the row just outside each road edge, with opposite facings on the two sides. For a width-4
	 * road at Z = z the rows are z-2 and z+3; a width-2 road gives z-1 and z+2. A main road gets
	 * anchors at -121, -114, ..., 117, which is 35 pairs or 70 lots.
	 */
	private static List<Lot> lotsAlong(RoadSegment road) {
		List<Lot> lots = new ArrayList<>();
		boolean horizontal = road.from().method_10260() == road.to().method_10260();
		int negativeOffset = (road.width() - 1) / 2;
		if (horizontal) {
			int min = Math.min(road.from().method_10263(), road.to().method_10263()) + LOT_STEP;
			int max = Math.max(road.from().method_10263(), road.to().method_10263()) - LOT_STEP;
			int minRoadZ = road.from().method_10260() - negativeOffset;
			int maxRoadZ = minRoadZ + road.width() - 1;
			for (int x = min; x <= max; x += LOT_STEP) {
				// Anchors keep the road's Y; tryPlaceBuilding replaces it with the local surface
				// height.
				lots.add(new Lot(new class_2338(x, road.from().method_10264(), minRoadZ - 1), class_2350.field_11035));
				lots.add(new Lot(new class_2338(x, road.from().method_10264(), maxRoadZ + 1), class_2350.field_11043));
			}
			return lots;
		}

		int min = Math.min(road.from().method_10260(), road.to().method_10260()) + LOT_STEP;
		int max = Math.max(road.from().method_10260(), road.to().method_10260()) - LOT_STEP;
		int minRoadX = road.from().method_10263() - negativeOffset;
		int maxRoadX = minRoadX + road.width() - 1;
		for (int z = min; z <= max; z += LOT_STEP) {
			lots.add(new Lot(new class_2338(minRoadX - 1, road.from().method_10264(), z), class_2350.field_11034));
			lots.add(new Lot(new class_2338(maxRoadX + 1, road.from().method_10264(), z), class_2350.field_11039));
		}
		return lots;
	}

	/**
	 * Marks every X/Z cell of the road, including both end cells. It uses the same (width-1)/2
	 * offset as lotsAlong and planStreetLights, so all three agree on where the road lies. A main
	 * road adds 257 × 4 cells.
	 */
	private static void addRoadCells(Set<Long> cells, RoadSegment road) {
		int negativeOffset = (road.width() - 1) / 2;
		if (road.from().method_10260() == road.to().method_10260()) {
			for (int x = Math.min(road.from().method_10263(), road.to().method_10263()); x <= Math.max(road.from().method_10263(), road.to().method_10263()); x++) {
				for (int offset = 0; offset < road.width(); offset++) {
					cells.add(pack(x, road.from().method_10260() - negativeOffset + offset));
				}
			}
		} else {
			for (int z = Math.min(road.from().method_10260(), road.to().method_10260()); z <= Math.max(road.from().method_10260(), road.to().method_10260()); z++) {
				for (int offset = 0; offset < road.width(); offset++) {
					cells.add(pack(road.from().method_10263() - negativeOffset + offset, z));
				}
			}
		}
	}

	/**
	 * True when the box's X and Z bounds stay within center ± 124, that is RADIUS minus 4 blocks
	 * of padding.
	 */
	private static boolean insideVillage(class_3341 box, class_2338 center) {
		int padding = 4;
		return box.method_35415() >= center.method_10263() - RADIUS + padding
			&& box.method_35418() <= center.method_10263() + RADIUS - padding
			&& box.method_35417() >= center.method_10260() - RADIUS + padding
			&& box.method_35420() <= center.method_10260() + RADIUS - padding;
	}

	/**
	 * Checks every X/Z column under the box against the packed road cells, so the cost grows with
	 * the box's footprint area.
	 */
	private static boolean overlapsRoad(class_3341 box, Set<Long> roads) {
		for (int x = box.method_35415(); x <= box.method_35418(); x++) {
			for (int z = box.method_35417(); z <= box.method_35420(); z++) {
				if (roads.contains(pack(x, z))) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Bounds are widened by one, so touching boxes count as overlapping. If another box ends at X
	 * 10, this box must start at 12 or later.
	 */
	private static boolean overlapsBuilding(class_3341 box, List<class_3341> occupied) {
		for (class_3341 other : occupied) {
			if (box.method_35415() <= other.method_35418() + 1
				&& box.method_35418() + 1 >= other.method_35415()
				&& box.method_35417() <= other.method_35420() + 1
				&& box.method_35420() + 1 >= other.method_35417()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Classifies an element by substrings of its toString(), so any string form containing one of
	 * these words counts as special.
	 */
	private static boolean isSpecialBuilding(class_3784 element) {
		String id = element.toString();
		return id.contains("temple") || id.contains("butcher") || id.contains("smith")
			|| id.contains("fletcher") || id.contains("tannery") || id.contains("mason")
			|| id.contains("shepherd") || id.contains("armorer") || id.contains("library")
			|| id.contains("cartographer") || id.contains("stable") || id.contains("animal_pen");
	}

	/**
	 * Puts X in the high 32 bits and Z in the low 32. Masking Z stops a negative value from
	 * sign-extending over X; for example, pack(1, -1) is 0x00000001FFFFFFFF.
	 */
	private static long pack(int x, int z) {
		return ((long) x << 32) | (z & 0xFFFFFFFFL);
	}

	/**
	 * A straight segment along one axis: from and to share Z for roads that run along X, and share
	 * X otherwise. material is a road material index.
	 */
	private record RoadSegment(class_2338 from, class_2338 to, int width, int material) {
	}

	/**
	 * The cell just beside a road, paired with the direction its building's entrance connector
	 * must face.
	 */
	private record Lot(class_2338 anchor, class_2350 facing) {
	}
}
