/*
 * Pins single rules of the village mod: the floor edge's distance band, street-lamp placement,
 * building spacing, population size, road-material wrapping and loading pieces from bare tags.
 * Private planner methods are reached by reflection through Villages.call, so their names and
 * parameter order are part of what these tests fix.
 */
package mittel.make_village_great_again;

import static mittel.make_village_great_again.Villages.building;
import static mittel.make_village_great_again.Villages.call;
import static mittel.make_village_great_again.Villages.floor;
import static mittel.make_village_great_again.Villages.host;
import static mittel.make_village_great_again.Villages.surfaceBlock;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import host.Host;

import mittel.make_village_great_again.world.MedievalVillagePlanner;
import mittel.make_village_great_again.world.VillagePopulationPiece;
import mittel.make_village_great_again.world.VillageRoadPiece;

import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_3341;
import net.minecraft.class_3790;
import net.minecraft.class_5819;
import net.minecraft.class_6625;

import org.junit.jupiter.api.Test;

class VillageRulesTest {
	@Test
	void floorEdgeStays123To133BlocksOut() throws Exception {
		Host host = floor();
		// For every offset from -120 to 120 along each side, walking inward from 140 must meet the
		// floor between 123 and 133 blocks out, so the edge may wobble only inside that band.
		for (int along = -120; along <= 120; along++) {
			for (class_2350 side : class_2350.values()) {
				int distance = 140;
				while (surfaceBlock(host, 8 + side.offsetX() * distance + side.offsetZ() * along, 8 + side.offsetZ() * distance + side.offsetX() * along).isEmpty()) {
					distance--;
				}
				assertTrue(distance >= 123 && distance <= 133, side + " " + along + ": " + distance);
			}
		}
	}

	@Test
	void aLampTakesTheOtherEdgeOrIsLeftOut() throws Exception {
		class_2338 center = new class_2338(0, 64, 0);
		class_2338 preferred = new class_2338(10, 64, 0);
		class_2338 other = new class_2338(10, 64, 3);
		Set<Long> used = new HashSet<>();
		List<class_3790> beside = List.of(building(new class_3341(11, 64, -4, 15, 70, 1)));
		// With nothing in the way the preferred spot wins; the building at x 11..15, z -4..1 sits
		// one block from 10,0 and pushes the lamp to 10,3.
		assertEquals(preferred, call(MedievalVillagePlanner.class, "selectStreetLightPosition", preferred, other, center, List.of(), used));
		assertEquals(other, call(MedievalVillagePlanner.class, "selectStreetLightPosition", preferred, other, center, beside, used));
		// A packed cell in used also rules a spot out: with 10,0 used the other spot is taken, and
		// with both used and the building beside, none remains and the result is null.
		used.add((Long) call(MedievalVillagePlanner.class, "pack", 10, 0));
		assertEquals(other, call(MedievalVillagePlanner.class, "selectStreetLightPosition", preferred, other, center, List.of(), used));
		used.add((Long) call(MedievalVillagePlanner.class, "pack", 10, 3));
		assertNull(call(MedievalVillagePlanner.class, "selectStreetLightPosition", preferred, other, center, beside, used));
	}

	@Test
	void aBuildingThatOnlyTouchesAnotherIsRefused() throws Exception {
		List<class_3341> occupied = List.of(new class_3341(0, 0, 0, 9, 5, 9));
		// Boxes that only touch (x 9 then x 10) count as overlapping, while one clear column
		// between them (x 11) passes.
		assertEquals(true, call(MedievalVillagePlanner.class, "overlapsBuilding", new class_3341(10, 0, 0, 15, 5, 9), occupied));
		assertEquals(false, call(MedievalVillagePlanner.class, "overlapsBuilding", new class_3341(11, 0, 0, 15, 5, 9), occupied));
	}

	@Test
	void populationIsFourAHouseBelowTheCap() {
		List<class_3790> houses = List.of(building(new class_3341(0, 64, 0, 6, 70, 6)), building(new class_3341(20, 64, 0, 26, 70, 6)), building(new class_3341(40, 64, 0, 46, 70, 6)));
		// Three houses give 4 * 3 = 12 spawns, well below the cap.
		assertEquals(12, new VillagePopulationPiece(houses, class_5819.method_43049(1)).size());
	}

	@Test
	void aStoredRoadMaterialOutOfRangeWraps() throws Exception {
		Host host = host(9);
		class_2487 nbt = new VillageRoadPiece(new class_2338(0, 0, 0), new class_2338(5, 0, 0), 2, 0).toNbt(new class_6625(null));
		// Material 7 replaces the saved value; loading must wrap it into the valid range, and here
		// that yields plain stone at 3,0.
		nbt.method_10569("Material", 7);
		Villages.generateAll(host, host.load(nbt));
		assertEquals("minecraft:stone", surfaceBlock(host, 3, 0));
	}

	@Test
	void missingTagsLoadAsPiecesThatPlaceNothing() throws Exception {
		Host host = host(10);
		// Each piece type but the floor, loaded from only an id and a box, must generate without
		// placing any block or entity.
		for (String type : List.of("village_road", "village_population", "village_foundation", "village_street_light", "village_iron_golem")) {
			class_2487 nbt = new class_2487();
			nbt.putString("id", "make_village_great_again:" + type);
			nbt.method_10539("BB", new int[] {0, 0, 0, 40, 100, 40});
			Villages.generateAll(host, host.load(nbt));
		}
		assertTrue(host.world.blocks().isEmpty());
		assertTrue(host.world.entities().isEmpty());
	}
}
