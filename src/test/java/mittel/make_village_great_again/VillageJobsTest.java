/*
 * Checks the village mod end to end through the Host: loading registers six piece types, the
 * structure-position hook swaps a plains town-centre start for a planned village, and each piece
 * type's output is checked against that plan. Most tests share the seed-42 plains village that
 * Villages caches, as planned pieces, as a fully generated world, or as a world where only the
 * floor has generated. The other tests build single pieces on fresh hosts of other seeds. Reads go
 * through the host world's block map, where block returns "" for an unset position, and surface
 * checks use the same terrain formula the generator uses.
 */
package mittel.make_village_great_again;

import static mittel.make_village_great_again.Villages.block;
import static mittel.make_village_great_again.Villages.building;
import static mittel.make_village_great_again.Villages.floor;
import static mittel.make_village_great_again.Villages.generateAll;
import static mittel.make_village_great_again.Villages.host;
import static mittel.make_village_great_again.Villages.ints;
import static mittel.make_village_great_again.Villages.ofType;
import static mittel.make_village_great_again.Villages.plains;
import static mittel.make_village_great_again.Villages.plainsPieces;
import static mittel.make_village_great_again.Villages.plan;
import static mittel.make_village_great_again.Villages.start;
import static mittel.make_village_great_again.Villages.surfaceBlock;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import host.Host;

import mittel.make_village_great_again.world.StoneBrickFloorPiece;
import mittel.make_village_great_again.world.VillageFoundationPiece;
import mittel.make_village_great_again.world.VillageIronGolemPiece;
import mittel.make_village_great_again.world.VillagePopulationPiece;
import mittel.make_village_great_again.world.VillageRoadPiece;
import mittel.make_village_great_again.world.VillageStreetLightPiece;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1439;
import net.minecraft.class_1646;
import net.minecraft.class_2215;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2354;
import net.minecraft.class_2470;
import net.minecraft.class_2487;
import net.minecraft.class_2573;
import net.minecraft.class_2680;
import net.minecraft.class_2769;
import net.minecraft.class_2960;
import net.minecraft.class_3195;
import net.minecraft.class_3341;
import net.minecraft.class_3443;
import net.minecraft.class_3499;
import net.minecraft.class_3748;
import net.minecraft.class_3749;
import net.minecraft.class_3784;
import net.minecraft.class_3790;
import net.minecraft.class_5434;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

class VillageJobsTest {
	/**
	 * The three block ids accepted wherever stone brick is expected; the floor's surface must use
	 * exactly this set.
	 */
	private static final Set<String> STONE_BRICK_KINDS = Set.of("minecraft:stone_bricks", "minecraft:stone_brick_stairs", "minecraft:stone_brick_slab");
	/**
	 * The six mod piece classes, in the order that the planner's count list and the save
	 * round-trip test walk them.
	 */
	private static final List<Class<?>> MOD_PIECES = List.of(StoneBrickFloorPiece.class, VillageRoadPiece.class, VillageFoundationPiece.class,
		VillageStreetLightPiece.class, VillageIronGolemPiece.class, VillagePopulationPiece.class);

	@Test
	void loadingRegistersTheSixPieceTypes() throws Exception {
		// Loading the mod through a fresh host is what registers the types, so any seed will do.
		host(1);
		for (String name : List.of("stone_brick_floor", "village_road", "village_population", "village_foundation", "village_street_light", "village_iron_golem")) {
			// The name doubles as the failure message, so a missing id is reported by name.
			assertNotNull(class_7923.field_41146.method_63535(class_2960.method_60655("make_village_great_again", name)), name);
		}
	}

	@Test
	void onlyAVillageTownCentreWithAStartIsReplaced() throws Exception {
		Host host = host(5);
		// Chunk 2, -3 has its centre at 2*16+8 = 40 and -3*16+8 = -40, which is where the
		// replacement start must sit, at the seed-5 terrain height.
		class_3195.class_7149 context = host.context(2, -3);
		Optional<class_3195.class_7150> vanilla = host.vanillaStart(context);
		// Only the plains town-centre pool, given a vanilla start, is replaced, and the first
		// collected piece of the new start is the floor.
		class_3195.class_7150 start = host.structurePosition("village/plains/town_centers", context, vanilla).orElseThrow();
		assertNotSame(vanilla.get(), start);
		assertEquals(new class_2338(40, Host.terrainHeight(5, 40, -40), -40), start.position());
		assertTrue(Host.collect(start).get(0) instanceof StoneBrickFloorPiece);
		// Other pools, including a non-village one, get the very same Optional back, not merely an
		// equal one.
		assertSame(vanilla, host.structurePosition("village/plains/streets", context, vanilla));
		assertSame(vanilla, host.structurePosition("pillager_outpost/base_plates", context, vanilla));
		// With no vanilla start there is no village, even for the town-centre pool.
		assertTrue(host.structurePosition("village/plains/town_centers", context, Optional.empty()).isEmpty());
	}

	@Test
	void plannerLaysOutRoadsAndBuildingsAndTheRest() throws Exception {
		List<class_3443> pieces = plainsPieces();
		// Expected counts follow MOD_PIECES: one floor, 58 road pieces, then one each of
		// foundation, street light, golem and population piece.
		assertEquals(List.of(1, 58, 1, 1, 1, 1), MOD_PIECES.stream().map(type -> ofType(pieces, type).size()).toList());
		// Every road cell as "x,z", gathered from the RoadX and RoadZ arrays each road writes to
		// NBT, which pair up by index.
		Set<String> roadCells = new HashSet<>();
		for (VillageRoadPiece road : ofType(pieces, VillageRoadPiece.class)) {
			int[] roadX = ints(road, "RoadX");
			int[] roadZ = ints(road, "RoadZ");
			for (int i = 0; i < roadX.length; i++) {
				roadCells.add(roadX[i] + "," + roadZ[i]);
			}
		}
		List<class_3790> buildings = ofType(pieces, class_3790.class);
		assertFalse(buildings.isEmpty());
		for (class_3790 building : buildings) {
			class_3341 box = building.method_14935();
			// The Host's house pool includes plains_small_farm_1, so this shows the planner leaves
			// farm templates out.
			assertFalse(building.method_16644().toString().contains("_farm"));
			// Every building box stays within 124 blocks of 8, 8, the centre of chunk 0 0 where
			// plan starts the village.
			assertTrue(box.method_35415() >= 8 - 124 && box.method_35418() <= 8 + 124 && box.method_35417() >= 8 - 124 && box.method_35420() <= 8 + 124, box.toString());
			// No column inside a building box may be a road cell.
			for (int x = box.method_35415(); x <= box.method_35418(); x++) {
				for (int z = box.method_35417(); z <= box.method_35420(); z++) {
					assertFalse(roadCells.contains(x + "," + z), box.toString());
				}
			}
			// Any two boxes need at least one clear column between them, so boxes that merely
			// touch fail too, e.g. x 0..9 against x 10..15 gives 10 > 9 + 1 false on both sides.
			for (class_3790 other : buildings) {
				class_3341 o = other.method_14935();
				assertTrue(other == building || box.method_35415() > o.method_35418() + 1 || o.method_35415() > box.method_35418() + 1
					|| box.method_35417() > o.method_35420() + 1 || o.method_35417() > box.method_35420() + 1, box + " touches " + o);
			}
		}
		// A second plan on a fresh seed-42 host gives the same classes and boxes in the same
		// order, so planning is deterministic per seed.
		assertEquals(describe(pieces), describe(plan(host(42), "village/plains/town_centers")));
		// The desert town-centre pool yields no buildings; the Host registers only a plains house
		// pool.
		assertTrue(ofType(plan(host(42), "village/desert/town_centers"), class_3790.class).isEmpty());
	}

	/**
	 * Class name plus box text for each piece, in order, so two plans compare by layout without
	 * relying on piece equality.
	 */
	private static List<String> describe(List<class_3443> pieces) {
		return pieces.stream().map(piece -> piece.getClass().getSimpleName() + piece.method_14935()).toList();
	}

	@Test
	void floorWallBannersAndGates() throws Exception {
		Host host = floor();
		Map<String, Integer> surface = new HashMap<>();
		int wallColumns = 0;
		// Scans a 281-wide square about 8, 8, wider than the floor reaches, and counts the block
		// at terrain height per column; "" means the floor left that column alone.
		for (int x = 8 - 140; x <= 8 + 140; x++) {
			for (int z = 8 - 140; z <= 8 + 140; z++) {
				String floorBlock = surfaceBlock(host, x, z);
				if (floorBlock.isEmpty()) {
					continue;
				}
				surface.merge(floorBlock, 1, Integer::sum);
				// A floor column is on the edge when any of its four neighbours has no floor
				// block.
				boolean edge = surfaceBlock(host, x - 1, z).isEmpty() || surfaceBlock(host, x + 1, z).isEmpty()
					|| surfaceBlock(host, x, z - 1).isEmpty() || surfaceBlock(host, x, z + 1).isEmpty();
				// Edge columns within 8 of either centre line are skipped, since the gates cut the
				// wall there; every other edge column needs stone brick on all six blocks above
				// the terrain.
				if (edge && Math.abs(x - 8) > 8 && Math.abs(z - 8) > 8) {
					wallColumns++;
					int y = Host.terrainHeight(42, x, z);
					for (int height = 1; height <= 6; height++) {
						assertTrue(STONE_BRICK_KINDS.contains(block(host, new class_2338(x, y + height, z))), x + " " + z);
					}
				}
			}
		}
		assertEquals(STONE_BRICK_KINDS, surface.keySet());
		// Stairs and slabs together must be 3% to 7% of floor columns; e.g. 2,000 decorated out of
		// 50,000 gives 0.04.
		double decoratedShare = (surface.get("minecraft:stone_brick_stairs") + surface.get("minecraft:stone_brick_slab")) / (double) surface.values().stream().mapToInt(Integer::intValue).sum();
		assertTrue(decoratedShare > 0.03 && decoratedShare < 0.07, "decorated share " + decoratedShare);
		assertTrue(wallColumns > 900, "wall columns " + wallColumns);

		int banners = 0;
		// Each banner block (class_2215) counts toward more than 40 and must carry one to three
		// pattern layers in its block entity and stand on stone bricks.
		for (Map.Entry<class_2338, class_2680> entry : host.world.blocks().entrySet()) {
			if (entry.getValue().getBlock() instanceof class_2215) {
				banners++;
				int layers = ((class_2573) host.world.method_8321(entry.getKey())).layers().size();
				assertTrue(layers >= 1 && layers <= 3);
				assertEquals("minecraft:stone_bricks", block(host, entry.getKey().method_10074()));
			}
		}
		assertTrue(banners > 40, "banners " + banners);

		// For each direction, walking inward from 140 along the line through the centre finds the
		// floor's outer edge, where that side's gate stands.
		for (class_2350 side : class_2350.values()) {
			int distance = 140;
			while (surfaceBlock(host, 8 + side.offsetX() * distance, 8 + side.offsetZ() * distance).isEmpty()) {
				distance--;
			}
			class_2338 edge = new class_2338(8 + side.offsetX() * distance, 0, 8 + side.offsetZ() * distance);
			class_2338 gate = edge.method_10086(Host.terrainHeight(42, edge.method_10263(), edge.method_10260()));
			// The arch leaves heights 1 to 5 above the ground open and closes heights 6 to 8.
			for (int height = 1; height <= 8; height++) {
				assertEquals(height <= 5, block(host, gate.method_10086(height)).isEmpty(), side + " arch " + height);
			}
			// Across the gate: the five-wide opening, then a tower on each side.
			for (int lateral = -5; lateral <= 5; lateral++) {
				// Swapping the x and z offsets of side gives the axis across the gate, so at
				// height 3 the five columns with |lateral| <= 2 are open and the towers fill the
				// rest.
				class_2338 column = gate.method_10069(side.offsetZ() * lateral, 0, side.offsetX() * lateral);
				assertEquals(Math.abs(lateral) <= 2, block(host, column.method_10086(3)).isEmpty(), side + " lateral " + lateral);
			}
			// One step back toward the centre, opposite side, oak fences fill heights 4 and 5
			// under the arch.
			class_2338 bars = gate.method_10093(side.method_10153());
			assertEquals("minecraft:oak_fence", block(host, bars.method_10086(5)));
			assertEquals("minecraft:oak_fence", block(host, bars.method_10086(4)));
		}
	}

	@Test
	void roadsPaveTheirWidthOrJoinTheirAnchors() throws Exception {
		Host host = host(3);
		// A 41-long east-west road of width 4 in the stone-brick material, then a north-south road
		// of width 2 in material 3.
		generateAll(host, new VillageRoadPiece(new class_2338(0, 0, 0), new class_2338(40, 0, 0), 4, VillageRoadPiece.STONE_BRICKS_MATERIAL));
		generateAll(host, new VillageRoadPiece(new class_2338(0, 0, 20), new class_2338(0, 0, 50), 2, 3));
		// Width 4 about z 0 paves z -1 to 2 but not -2 or 3, so the extra column of an even width
		// falls on the positive side; width 2 about x 0 paves x 0 and 1 the same way.
		for (int x = 0; x <= 40; x++) {
			for (int z = -2; z <= 3; z++) {
				assertEquals(z >= -1 && z <= 2, STONE_BRICK_KINDS.contains(surfaceBlock(host, x, z)), x + " " + z);
			}
		}
		for (int z = 20; z <= 50; z++) {
			for (int x = -1; x <= 2; x++) {
				// Material 3 lays side_road_b and nothing else across the road's width.
				assertEquals(x == 0 || x == 1 ? "side_road_b" : "", surfaceBlock(host, x, z));
			}
		}

		class_2960 crossroads = class_2960.method_60655("test", "crossroads");
		// A 21 by 21 template with four template blocks: a street name, a building_entrance
		// target, a houses pool and a bottom name.
		host.templates.register(crossroads, new class_3499(new class_2338(21, 1, 21), List.of(
			jigsaw(2, 0, "name", "minecraft:street"), jigsaw(20, 10, "target", "minecraft:building_entrance"),
			jigsaw(10, 20, "pool", "minecraft:village/plains/houses"), jigsaw(0, 15, "name", "minecraft:bottom"))));
		Set<String> paved = pavedBy(host, new class_2338(100, 0, 100), crossroads);
		// Flood fill through paved cells from 102,100, the street block's column at 100 + 2, 100 +
		// 0.
		Set<String> reached = new HashSet<>(Set.of("102,100"));
		ArrayDeque<String> queue = new ArrayDeque<>(reached);
		while (!queue.isEmpty()) {
			String[] cell = queue.poll().split(",");
			int x = Integer.parseInt(cell[0]);
			int z = Integer.parseInt(cell[1]);
			for (String next : List.of((x + 1) + "," + z, (x - 1) + "," + z, x + "," + (z + 1), x + "," + (z - 1))) {
				if (paved.contains(next) && reached.add(next)) {
					queue.add(next);
				}
			}
		}
		// The blocks at 20,10 and 10,20 (cells 120,110 and 110,120) must join the street one
		// through paving, while the bottom block's cell 100,115 stays bare.
		assertTrue(reached.containsAll(Set.of("120,110", "110,120")), reached.toString());
		assertFalse(paved.contains("100,115"));

		class_2960 plain = class_2960.method_60655("test", "plain");
		// With no template blocks at all, the road paves a two-wide strip across the 9 by 5
		// footprint: x 200 to 208 at z 202 and 203.
		host.templates.register(plain, new class_3499(new class_2338(9, 1, 5), List.of()));
		Set<String> expected = new HashSet<>();
		for (int x = 200; x <= 208; x++) {
			expected.addAll(List.of(x + ",202", x + ",203"));
		}
		assertEquals(expected, pavedBy(host, new class_2338(200, 0, 200), plain));
	}

	/**
	 * One template block at x, 0, z with the same state as the Host's house entrances and a single
	 * NBT string.
	 */
	private static class_3499.class_3501 jigsaw(int x, int z, String key, String value) {
		class_2487 nbt = new class_2487();
		nbt.putString(key, value);
		return new class_3499.class_3501(new class_2338(x, 0, z), class_2246.field_16540.method_9564().method_11657(class_3748.FACING, class_2350.field_11043), nbt);
	}

	/**
	 * The columns that a road piece built from a pool piece of the template paves, as "x,z".
	 */
	private static Set<String> pavedBy(Host host, class_2338 pos, class_2960 template) {
		// The pool piece is placed at pos with no rotation, and its template box becomes the
		// building piece's box.
		class_3784 element = new class_3784(template);
		class_3341 box = element.method_16628(host.templates, pos, class_2470.NONE);
		// Diffing block keys before and after generating the one road piece returns only the
		// columns it set, with heights dropped.
		Set<class_2338> before = new HashSet<>(host.world.blocks().keySet());
		generateAll(host, new VillageRoadPiece(new class_3790(host.templates, element, pos, 1, class_2470.NONE, box, class_5434.field_52235), host.templates));
		return host.world.blocks().keySet().stream().filter(key -> !before.contains(key)).map(key -> key.method_10263() + "," + key.method_10260()).collect(Collectors.toSet());
	}

	@Test
	void foundationsFillDownToTheGroundAtMost64Deep() throws Exception {
		Host host = host(4);
		// Clears column 0,0 from its terrain down to y -59, so it has no ground within 64 blocks
		// of the building's bottom.
		for (int y = Host.terrainHeight(4, 0, 0); y > -60; y--) {
			host.world.method_8652(new class_2338(0, y, 0), class_2246.AIR.method_9564(), 2);
		}
		// A building box of x 0..6, z 0..4, its bottom at y 80.
		generateAll(host, new VillageFoundationPiece(List.of(building(new class_3341(0, 80, 0, 6, 85, 4)))));
		for (int x = 0; x <= 6; x++) {
			for (int z = 0; z <= 4; z++) {
				// Stone bricks fill from one above the terrain up to y 79; in the cleared column
				// they reach only 64 deep, to y 16, leaving y 15 unfilled, and y 80 gets nothing.
				int lowest = x == 0 && z == 0 ? 80 - 64 : Host.terrainHeight(4, x, z) + 1;
				for (int y = lowest; y < 80; y++) {
					assertEquals("minecraft:stone_bricks", block(host, new class_2338(x, y, z)), x + " " + y + " " + z);
				}
				assertNotEquals("minecraft:stone_bricks", block(host, new class_2338(x, lowest - 1, z)));
				assertEquals("", block(host, new class_2338(x, 80, z)));
			}
		}
	}

	@Test
	void streetLampsStandWholeBesideNoBuilding() throws Exception {
		List<class_3443> pieces = plainsPieces();
		VillageStreetLightPiece lights = ofType(pieces, VillageStreetLightPiece.class).get(0);
		int[] lightX = ints(lights, "LightX");
		int[] lightZ = ints(lights, "LightZ");
		// The plains plan must hold more than 100 lamps.
		assertTrue(lightX.length > 100);
		for (class_3790 building : ofType(pieces, class_3790.class)) {
			class_3341 box = building.method_14935();
			for (int i = 0; i < lightX.length; i++) {
				// Each lamp's 3 by 3 footprint, its post plus one block each way for the arms,
				// must lie wholly outside every building box.
				assertTrue(lightX[i] + 1 < box.method_35415() || lightX[i] - 1 > box.method_35418() || lightZ[i] + 1 < box.method_35417() || lightZ[i] - 1 > box.method_35420());
			}
		}

		// This lamp's west arm is in chunk 0 and its east arm in chunk 1.
		Host host = host(6);
		VillageStreetLightPiece lamp = new VillageStreetLightPiece(List.of(new class_2338(15, 0, 40)), 64);
		// Each call hands the piece a box of one chunk, and chunk z 2 holds z 40, so the lamp is
		// whole only if both halves generate across the two calls.
		host.generateInChunk(lamp, 0, 2, class_2338.field_10980);
		host.generateInChunk(lamp, 1, 2, class_2338.field_10980);
		// The lamp base stands one block above the seed-6 terrain.
		class_2338 base = new class_2338(15, Host.terrainHeight(6, 15, 40) + 1, 40);
		assertEquals("lamp_base", block(host, base));
		for (int height = 1; height <= 3; height++) {
			assertEquals("lamp_fence", block(host, base.method_10086(height)));
		}
		class_2338 top = base.method_10086(4);
		// Maps each direction to the connection property the lamp top must have set toward it.
		Map<class_2350, class_2769<Boolean>> sides = Map.of(class_2350.field_11043, class_2354.field_10905, class_2350.field_11034, class_2354.field_10907,
			class_2350.field_11035, class_2354.field_10904, class_2350.field_11039, class_2354.field_10903);
		for (class_2350 direction : class_2350.values()) {
			// The top connects to all four arms, each arm connects back toward the top, and a
			// lantern with field_16545 set hangs under each arm.
			assertEquals(Boolean.TRUE, host.world.blocks().get(top).get(sides.get(direction)));
			class_2680 arm = host.world.blocks().get(top.method_10093(direction));
			assertEquals(Boolean.TRUE, arm.get(sides.get(direction.method_10153())), direction.toString());
			class_2680 lantern = host.world.blocks().get(top.method_10093(direction).method_10074());
			assertTrue(lantern.method_27852(class_2246.field_16541) && lantern.get(class_3749.field_16545));
		}
	}

	@Test
	void tenPersistentGolemsSpawnOnceEach() throws Exception {
		class_3443 golems = ofType(plainsPieces(), VillageIronGolemPiece.class).get(0);
		Host host = host(42);
		class_3341 box = golems.method_14935();
		// Generates every chunk the golem piece's box meets, in the reverse of the Host's order,
		// so ten entities in total shows each golem spawns once per plan.
		for (int chunkX = box.method_35418() >> 4; chunkX >= box.method_35415() >> 4; chunkX--) {
			for (int chunkZ = box.method_35420() >> 4; chunkZ >= box.method_35417() >> 4; chunkZ--) {
				host.generateInChunk(golems, chunkX, chunkZ, class_2338.field_10980);
			}
		}
		Set<String> offsets = new HashSet<>();
		for (class_1297 golem : host.world.entities()) {
			int x = (int) Math.floor(golem.getX());
			int z = (int) Math.floor(golem.getZ());
			// Each entity is a class_1439 that is persistent and initialized and stands one block
			// above the terrain.
			assertTrue(golem instanceof class_1439 && golem.isPersistent() && golem.isInitialized());
			assertEquals(Host.terrainHeight(42, x, z) + 1, golem.getY());
			offsets.add((x - 8) + "," + (z - 8));
		}
		assertEquals(10, host.world.entities().size());
		// Offsets from 8, 8: six along x every 16 from -40 to 40 and four along z at -32, -16, 16
		// and 32.
		assertEquals(Set.of("-40,0", "-24,0", "-8,0", "8,0", "24,0", "40,0", "0,-32", "0,-16", "0,16", "0,32"), offsets);
	}

	@Test
	void villagersFillTheBuildingsOnSafeSpots() throws Exception {
		Host host = plains();
		List<class_3790> buildings = ofType(plainsPieces(), class_3790.class);
		List<class_1646> villagers = host.world.entities().stream().filter(class_1646.class::isInstance).map(class_1646.class::cast).toList();
		// Four villagers per building up to 450; e.g. 120 buildings would give min(450, 480) =
		// 450.
		assertEquals(Math.min(450, 4 * buildings.size()), villagers.size());

		VillagePopulationPiece population = ofType(plainsPieces(), VillagePopulationPiece.class).get(0);
		int[] spawnX = ints(population, "SpawnX");
		int[] spawnZ = ints(population, "SpawnZ");
		Map<String, Integer> perBuilding = new HashMap<>();
		for (class_3790 building : buildings) {
			class_3341 box = building.method_14935();
			// Each building is keyed by its box centre, halved in integers, e.g. x 0..6 gives 3.
			perBuilding.put((box.method_35415() + box.method_35418()) / 2 + "," + (box.method_35417() + box.method_35420()) / 2, 0);
		}
		for (int i = 0; i < spawnX.length; i++) {
			// Every spawn must be some building's centre; computeIfPresent returns null for an
			// unknown key, which fails assertNotNull.
			assertNotNull(perBuilding.computeIfPresent(spawnX[i] + "," + spawnZ[i], (key, count) -> count + 1));
		}
		// Spawns are spread evenly: the busiest and the emptiest building differ by at most one.
		assertTrue(perBuilding.values().stream().mapToInt(Integer::intValue).max().orElseThrow() - perBuilding.values().stream().mapToInt(Integer::intValue).min().orElseThrow() <= 1);

		int withProfession = 0;
		for (class_1646 villager : villagers) {
			// The feet block floors x and z, while the cast truncates y.
			class_2338 feet = new class_2338((int) Math.floor(villager.getX()), (int) villager.getY(), (int) Math.floor(villager.getZ()));
			// Feet and head blocks must be air and the block below must pass method_26212 at its
			// position.
			assertTrue(host.world.method_8320(feet).method_26215() && host.world.method_8320(feet.method_10084()).method_26215(), feet.toString());
			assertTrue(host.world.method_8320(feet.method_10074()).method_26212(host.world, feet.method_10074()), feet.toString());
			// A villager with a profession has experience 1 and one without has 0; between 45% and
			// 75% must have a profession.
			boolean hasProfession = villager.method_7231().profession() != null;
			withProfession += hasProfession ? 1 : 0;
			assertEquals(hasProfession ? 1 : 0, villager.getExperience());
		}
		assertTrue(withProfession > villagers.size() * 0.45 && withProfession < villagers.size() * 0.75, withProfession + " of " + villagers.size());
	}

	@Test
	void eachPieceTypeGeneratesTheSameAfterSaving() throws Exception {
		// Pieces are collected straight from the start, not through plan, so the save round trip
		// below is the only one each piece goes through.
		List<class_3443> pieces = Host.collect(start(host(42), "village/plains/town_centers"));
		for (Class<?> type : MOD_PIECES) {
			class_3443 piece = pieces.stream().filter(type::isInstance).findFirst().orElseThrow();
			// Two fresh seed-42 hosts, so the snapshots can differ only through saving and
			// reloading the piece.
			Host original = host(42);
			Host saved = host(42);
			generateAll(original, piece);
			generateAll(saved, saved.reload(piece));
			assertEquals(snapshot(original), snapshot(saved), type.getSimpleName());
		}
	}

	/**
	 * Every block with its state and any banner layers, plus each entity's type id and position,
	 * sorted so the order of placement does not matter.
	 */
	private static List<String> snapshot(Host host) {
		Stream<String> blocks = host.world.blocks().entrySet().stream().map(entry -> entry.getKey() + " " + entry.getValue()
			+ (host.world.method_8321(entry.getKey()) instanceof class_2573 banner ? banner.layers() : ""));
		Stream<String> entities = host.world.entities().stream().map(entity -> entity.getType().id() + " " + entity.getX() + " " + entity.getY() + " " + entity.getZ());
		return Stream.concat(blocks, entities).sorted().toList();
	}

	@Test
	void templateVillagersSpawnAsThreeAndGolemsOnce() throws Exception {
		Host host = host(8);
		class_2338 pos = new class_2338(0, 70, 0);
		// One villager tag and one golem tag go through the template spawn path at 0, 70, 0.
		host.spawnTemplateEntities(List.of(host.entityTag(class_1299.field_6077, pos), host.entityTag(class_1299.field_6147, pos)), pos);
		List<class_1297> entities = host.world.entities();
		// The villager tag must become three villagers with distinct UUIDs while the golem spawns
		// once, four entities in all.
		assertEquals(3, entities.stream().filter(class_1646.class::isInstance).map(class_1297::getUuid).distinct().count());
		assertEquals(1, entities.stream().filter(class_1439.class::isInstance).count());
		assertEquals(4, entities.size());
	}
}
