/*
 * Mod entry point: at startup it makes sure the world-generation piece types are registered, then
 * logs one line.
 */
package mittel.make_village_great_again;

import mittel.make_village_great_again.world.ModWorldgen;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class MakeVillageGreatAgain implements ModInitializer {
	public static final String MOD_ID = "make_village_great_again";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		// This runs first so that the six piece types exist before any village plan creates
		// pieces.
		ModWorldgen.register();
		LOGGER.info("Make Village Great Again loaded: villages receive a maximum-area stone brick surface before buildings generate.");
	}
}
