package mittel.make_village_great_again;

import java.lang.reflect.Method;
import java.util.List;

import host.Host;

import mittel.make_village_great_again.world.StoneBrickFloorPiece;

import net.minecraft.class_2338;
import net.minecraft.class_2470;
import net.minecraft.class_2680;
import net.minecraft.class_3195;
import net.minecraft.class_3341;
import net.minecraft.class_3443;
import net.minecraft.class_3777;
import net.minecraft.class_3790;
import net.minecraft.class_5434;
import net.minecraft.class_6625;

/**
 * Test fixtures: hosts with the mod loaded, planned villages, and reads of the stand-in world.
 */
final class Villages {
	private static Host plains;
	private static List<class_3443> plainsPieces;
	private static Host floor;

	private Villages() {
	}

	/**
	 * Each call builds a new world. The mod and its mixins load before any start is planned.
	 */
	static Host host(long seed) throws Exception {
		Host host = new Host(seed);
		host.loadMod();
		return host;
	}

	static class_3195.class_7150 start(Host host, String pool) throws Exception {
		class_3195.class_7149 context = host.context(0, 0);
		return host.structurePosition(pool, context, host.vanillaStart(context)).orElseThrow();
	}

	/**
	 * The village's pieces, saved and read back as the game does with a saved start.
	 */
	static List<class_3443> plan(Host host, String pool) throws Exception {
		return Host.collect(start(host, pool)).stream().map(host::reload).toList();
	}

	/**
	 * The plains village of seed 42 at chunk 0 0, generated chunk by chunk.
	 */
	static synchronized Host plains() throws Exception {
		// Built once and shared by every test, so callers must not add to this world. The method
		// is synchronized so that concurrent tests share a single build.
		if (plains == null) {
			plains = host(42);
			plainsPieces = plan(plains, "village/plains/town_centers");
			plains.generate(plainsPieces, start(plains, "village/plains/town_centers").position());
		}
		return plains;
	}

	static synchronized List<class_3443> plainsPieces() throws Exception {
		plains();
		return plainsPieces;
	}

	/**
	 * A host of seed 42 where only the plains village's floor has generated.
	 */
	static synchronized Host floor() throws Exception {
		if (floor == null) {
			floor = host(42);
			// Only the floor piece is generated, so surface and wall reads see no roads or
			// buildings.
			generateAll(floor, ofType(plainsPieces(), StoneBrickFloorPiece.class).get(0));
		}
		return floor;
	}

	static void generateAll(Host host, class_3443 piece) {
		host.generate(List.of(piece), class_2338.field_10980);
	}

	static class_3790 building(class_3341 box) {
		// The box's minimum corner serves as the position, with no template manager.
		return new class_3790(null, class_3777.field_16663, new class_2338(box.method_35415(), box.method_35416(), box.method_35417()), 1, class_2470.NONE, box, class_5434.field_52235);
	}

	static <T> List<T> ofType(List<class_3443> pieces, Class<T> type) {
		return pieces.stream().filter(type::isInstance).map(type::cast).toList();
	}

	/**
	 * The id of the block set at a position, or "" where none was set.
	 */
	static String block(Host host, class_2338 pos) {
		class_2680 state = host.world.blocks().get(pos);
		return state == null ? "" : state.getBlock().toString();
	}

	static String surfaceBlock(Host host, int x, int z) {
		// The surface is the terrain height for this host's seed.
		return block(host, new class_2338(x, Host.terrainHeight(host.seed, x, z), z));
	}

	static int[] ints(class_3443 piece, String key) {
		return piece.toNbt(new class_6625(null)).method_10561(key).orElseThrow();
	}

	static Object call(Class<?> owner, String name, Object... args) throws Exception {
		// The first declared method with that name is used, whatever its overloads. It is called
		// as static.
		for (Method method : owner.getDeclaredMethods()) {
			if (method.getName().equals(name)) {
				method.setAccessible(true);
				return method.invoke(null, args);
			}
		}
		throw new NoSuchMethodException(name);
	}
}
