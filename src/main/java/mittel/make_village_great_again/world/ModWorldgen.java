/*
 * Registers six structure piece types under the mod's namespace in class_7923.field_41146. Each id
 * is paired with its piece class's constructor, cast to class_3773.class_6615. The registrations
 * happen in static field initializers, which run in declaration order the first time the class is
 * initialized.
 */
package mittel.make_village_great_again.world;

import mittel.make_village_great_again.MakeVillageGreatAgain;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3773;
import net.minecraft.class_7923;

public final class ModWorldgen {
	public static final class_3773 STONE_BRICK_FLOOR_PIECE = class_2378.method_10230(
		class_7923.field_41146,
		class_2960.method_60655(MakeVillageGreatAgain.MOD_ID, "stone_brick_floor"),
		(class_3773.class_6615) StoneBrickFloorPiece::new
	);
	public static final class_3773 VILLAGE_ROAD_PIECE = class_2378.method_10230(
		class_7923.field_41146,
		class_2960.method_60655(MakeVillageGreatAgain.MOD_ID, "village_road"),
		(class_3773.class_6615) VillageRoadPiece::new
	);
	public static final class_3773 VILLAGE_POPULATION_PIECE = class_2378.method_10230(
		class_7923.field_41146,
		class_2960.method_60655(MakeVillageGreatAgain.MOD_ID, "village_population"),
		(class_3773.class_6615) VillagePopulationPiece::new
	);
	public static final class_3773 VILLAGE_FOUNDATION_PIECE = class_2378.method_10230(
		class_7923.field_41146,
		class_2960.method_60655(MakeVillageGreatAgain.MOD_ID, "village_foundation"),
		(class_3773.class_6615) VillageFoundationPiece::new
	);
	public static final class_3773 VILLAGE_STREET_LIGHT_PIECE = class_2378.method_10230(
		class_7923.field_41146,
		class_2960.method_60655(MakeVillageGreatAgain.MOD_ID, "village_street_light"),
		(class_3773.class_6615) VillageStreetLightPiece::new
	);
	public static final class_3773 VILLAGE_IRON_GOLEM_PIECE = class_2378.method_10230(
		class_7923.field_41146,
		class_2960.method_60655(MakeVillageGreatAgain.MOD_ID, "village_iron_golem"),
		(class_3773.class_6615) VillageIronGolemPiece::new
	);

	private ModWorldgen() {
	}

	/**
	 * The body only logs. Calling this static method still initializes the class, so all six
	 * registrations above finish before onInitialize continues.
	 */
	public static void register() {
		MakeVillageGreatAgain.LOGGER.info("Registered maximum-area village floor, custom roads, street lights, and iron golems.");
	}
}
