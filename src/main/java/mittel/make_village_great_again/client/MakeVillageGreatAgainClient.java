/*
 * Client entry point that does nothing, because its initializer body is empty.
 */
package mittel.make_village_great_again.client;

import net.fabricmc.api.ClientModInitializer;

public final class MakeVillageGreatAgainClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
	}
}
