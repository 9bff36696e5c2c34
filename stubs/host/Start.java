// The start: plays the host for the mod, generates one village into a stand-in world and prints a report.
package host;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1439;
import net.minecraft.class_1646;
import net.minecraft.class_2215;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2573;
import net.minecraft.class_2680;
import net.minecraft.class_3195;
import net.minecraft.class_3443;
import net.minecraft.class_6625;

public final class Start {
	private Start() {
	}

	/**
	 * Arguments: the start pool's path, the world seed, and the start chunk's x and z.
	 */
	public static void main(String[] args) throws Exception {
		String startPool = args.length > 0 ? args[0] : "village/plains/town_centers";
		long seed = args.length > 1 ? Long.parseLong(args[1]) : 42L;
		int chunkX = args.length > 2 ? Integer.parseInt(args[2]) : 0;
		int chunkZ = args.length > 3 ? Integer.parseInt(args[3]) : 0;

		Host host = new Host(seed);
		host.loadMod();
		class_3195.class_7149 context = host.context(chunkX, chunkZ);
		Optional<class_3195.class_7150> vanilla = host.vanillaStart(context);
		Optional<class_3195.class_7150> start = host.structurePosition(startPool, context, vanilla);
		System.out.println("Start pool " + startPool + ", seed " + seed + ", chunk " + chunkX + " " + chunkZ);
		class_2338 position = start.orElseThrow().position();
		if (start == vanilla) {
			System.out.println("Not a village town centre: the vanilla start was kept at " + position + ".");
		} else {
			System.out.println("Village start at " + position);
			List<class_2487> saved = new ArrayList<>();
			for (class_3443 piece : Host.collect(start.get())) {
				saved.add(piece.toNbt(new class_6625(host.templates)));
			}
			List<class_3443> loaded = new ArrayList<>();
			Map<String, Integer> piecesByType = new TreeMap<>();
			int lamps = 0;
			int golems = 0;
			int villagers = 0;
			for (class_2487 nbt : saved) {
				loaded.add(host.load(nbt));
				piecesByType.merge(nbt.method_10558("id").orElseThrow(), 1, Integer::sum);
				lamps += nbt.method_10561("LightX").map(array -> array.length).orElse(0);
				golems += nbt.method_10561("GolemX").map(array -> array.length).orElse(0);
				villagers += nbt.method_10561("SpawnX").map(array -> array.length).orElse(0);
			}
			host.generate(loaded, position);
			System.out.println("Pieces by type: " + piecesByType);
			System.out.println("Planned: " + piecesByType.getOrDefault("minecraft:jigsaw", 0) + " buildings, " + lamps + " street lamps, " + golems + " iron golems, " + villagers + " villagers");

			Map<String, Integer> blocks = new TreeMap<>();
			Map<Integer, Integer> bannersByLayers = new TreeMap<>();
			for (Map.Entry<class_2338, class_2680> block : host.world.blocks().entrySet()) {
				boolean banner = block.getValue().getBlock() instanceof class_2215;
				blocks.merge(banner ? "banners (any colour)" : block.getValue().getBlock().toString(), 1, Integer::sum);
				if (banner && host.world.method_8321(block.getKey()) instanceof class_2573 entity) {
					bannersByLayers.merge(entity.layers().size(), 1, Integer::sum);
				}
			}
			System.out.println("Blocks placed by kind:");
			blocks.forEach((kind, count) -> System.out.println("  " + kind + ": " + count));
			System.out.println("Banners by pattern layers: " + bannersByLayers);
			printEntities(host.world.entities());
		}

		int before = host.world.entities().size();
		class_2338 templatePos = position.method_10086(1);
		host.spawnTemplateEntities(List.of(host.entityTag(class_1299.field_6077, templatePos), host.entityTag(class_1299.field_6147, templatePos)), templatePos);
		List<class_1297> spawned = host.world.entities().subList(before, host.world.entities().size());
		System.out.println("Template spawn: 1 villager in, " + spawned.stream().filter(class_1646.class::isInstance).count() + " out; 1 iron golem in, "
			+ spawned.stream().filter(class_1439.class::isInstance).count() + " out");
	}

	private static void printEntities(List<class_1297> entities) {
		Map<String, Integer> byType = new TreeMap<>();
		Map<String, Integer> byProfession = new TreeMap<>();
		int persistent = 0;
		for (class_1297 entity : entities) {
			byType.merge(entity.getType().id(), 1, Integer::sum);
			persistent += entity.isPersistent() ? 1 : 0;
			if (entity instanceof class_1646 villager) {
				String profession = villager.method_7231().profession() == null ? "none" : villager.method_7231().profession().value().name();
				byProfession.merge(profession, 1, Integer::sum);
			}
		}
		System.out.println("Entities by type: " + byType + ", " + persistent + " persistent");
		System.out.println("Villagers by profession: " + byProfession);
	}
}
