// The start's host: plays the game, Fabric Loader and Mixin around the mod, on the stand-ins in stubs/.
package host;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.TreeMap;
import java.util.function.Consumer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import mittel.make_village_great_again.mixin.JigsawStructureMixin;
import mittel.make_village_great_again.mixin.StructureTemplateMixin;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2378;
import net.minecraft.class_2415;
import net.minecraft.class_2470;
import net.minecraft.class_2487;
import net.minecraft.class_2582;
import net.minecraft.class_2794;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3195;
import net.minecraft.class_3218;
import net.minecraft.class_3341;
import net.minecraft.class_3443;
import net.minecraft.class_3485;
import net.minecraft.class_3499;
import net.minecraft.class_3730;
import net.minecraft.class_3748;
import net.minecraft.class_3773;
import net.minecraft.class_3777;
import net.minecraft.class_3784;
import net.minecraft.class_3785;
import net.minecraft.class_3852;
import net.minecraft.class_5138;
import net.minecraft.class_5321;
import net.minecraft.class_5434;
import net.minecraft.class_5455;
import net.minecraft.class_5539;
import net.minecraft.class_5819;
import net.minecraft.class_6625;
import net.minecraft.class_6626;
import net.minecraft.class_6880;
import net.minecraft.class_7138;
import net.minecraft.class_7446;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public final class Host {
	public static final String OPTIONAL_IF_PRESENT = "Ljava/util/Optional;ifPresent(Ljava/util/function/Consumer;)V";
	/**
	 * The house templates of minecraft:village/plains/houses: name, then size x, y, z.
	 */
	private static final Object[][] HOUSES = {
		{"plains_small_house_1", 5, 5, 5},
		{"plains_medium_house_1", 7, 6, 9},
		{"plains_big_house_1", 11, 8, 9},
		{"plains_weaponsmith_1", 9, 6, 7},
		{"plains_small_farm_1", 9, 2, 9}
	};

	public final long seed;
	public final class_7138 noiseConfig;
	public final class_5455 registries = new class_5455();
	public final class_3485 templates = new class_3485();
	public final class_2794 generator = new class_2794() {
		@Override
		public int method_18028(int x, int z, class_2902.class_2903 heightmap, class_5539 world, class_7138 noise) {
			return terrainHeight(noise.seed(), x, z);
		}
	};
	public final class_3218 world;
	private final List<Class<?>> mixins = new ArrayList<>();

	public Host(long seed) throws ReflectiveOperationException {
		this.seed = seed;
		this.noiseConfig = new class_7138(seed);
		this.world = new class_3218(this.generator, this.noiseConfig, this.registries);
		class_2378<class_2582> patterns = this.registries.add(new class_2378<>(class_7924.field_41252));
		for (class_5321<class_2582> key : Host.<class_2582>keys(class_7446.class)) {
			class_2378.method_10230(patterns, key.method_29177(), new class_2582(key.method_29177()));
		}
		class_2378<class_3852> professions = this.registries.add(new class_2378<>(class_7924.field_41234));
		for (class_5321<class_3852> key : Host.<class_3852>keys(class_3852.class)) {
			class_2378.method_10230(professions, key.method_29177(), new class_3852(key.method_29177().method_12832()));
		}
		List<class_3784> houses = new ArrayList<>();
		for (Object[] house : HOUSES) {
			class_2960 id = class_2960.method_60655("minecraft", "village/plains/houses/" + house[0]);
			int sizeX = (Integer) house[1];
			// One entrance jigsaw in the middle of the north side, facing out of the house.
			class_2487 jigsaw = new class_2487();
			jigsaw.putString("name", "minecraft:building_entrance");
			jigsaw.putString("target", "minecraft:street");
			this.templates.register(id, new class_3499(new class_2338(sizeX, (Integer) house[2], (Integer) house[3]), List.of(new class_3499.class_3501(
				new class_2338(sizeX / 2, 0, 0), class_2246.field_16540.method_9564().method_11657(class_3748.FACING, class_2350.field_11043), jigsaw))));
			houses.add(new class_3784(id));
		}
		houses.add(class_3777.field_16663);
		class_2378.method_10230(this.registries.add(new class_2378<>(class_7924.field_41249)), class_2960.method_60655("minecraft", "village/plains/houses"), new class_3785(houses));
	}

	/**
	 * Gentle rolling terrain about y 64, shifted along both axes by the seed.
	 */
	public static int terrainHeight(long seed, int x, int z) {
		double phase = Math.floorMod(seed, 1000) / 10.0;
		return 64 + (int) Math.round(3.0 * Math.sin((x + phase) / 21.0) + 2.0 * Math.cos((z - phase) / 15.0));
	}

	@SuppressWarnings("unchecked")
	private static <T> List<class_5321<T>> keys(Class<?> holder) throws IllegalAccessException {
		List<class_5321<T>> keys = new ArrayList<>();
		for (Field field : holder.getFields()) {
			if (Modifier.isStatic(field.getModifiers()) && field.getType() == class_5321.class) {
				keys.add((class_5321<T>) field.get(null));
			}
		}
		return keys;
	}

	private static JsonObject readJson(String resource) throws java.io.IOException {
		try (Reader reader = new InputStreamReader(Host.class.getClassLoader().getResourceAsStream(resource), StandardCharsets.UTF_8)) {
			return JsonParser.parseReader(reader).getAsJsonObject();
		}
	}

	/**
	 * Fabric Loader's part: reads fabric.mod.json, calls each main and client entry point named
	 * there, and reads the mixin configs that it names.
	 */
	public void loadMod() throws Exception {
		JsonObject mod = readJson("fabric.mod.json");
		JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
		for (JsonElement name : entrypoints.getAsJsonArray("main")) {
			((ModInitializer) Class.forName(name.getAsString()).getConstructor().newInstance()).onInitialize();
		}
		for (JsonElement name : entrypoints.getAsJsonArray("client")) {
			((ClientModInitializer) Class.forName(name.getAsString()).getConstructor().newInstance()).onInitializeClient();
		}
		for (JsonElement configName : mod.getAsJsonArray("mixins")) {
			JsonObject config = readJson(configName.getAsString());
			for (JsonElement mixin : config.getAsJsonArray("mixins")) {
				this.mixins.add(Class.forName(config.get("package").getAsString() + "." + mixin.getAsString()));
			}
		}
	}

	/**
	 * The handlers of every mixin that targets the class given and that the mixed-in object is.
	 */
	private List<Method> handlers(Class<?> target, Object mixedIn) {
		List<Method> handlers = new ArrayList<>();
		for (Class<?> mixin : this.mixins) {
			if (Arrays.asList(mixin.getAnnotation(Mixin.class).value()).contains(target) && mixin.isInstance(mixedIn)) {
				for (Method method : mixin.getDeclaredMethods()) {
					method.setAccessible(true);
					handlers.add(method);
				}
			}
		}
		return handlers;
	}

	/**
	 * Mixin's part for @Inject at RETURN: each handler on the method sees the value returned and may
	 * replace it.
	 */
	public <R> R returnFrom(Class<?> target, Object mixedIn, String method, R value, Object... args) throws ReflectiveOperationException {
		// Unlike Mixin, which weaves handlers into the bytecode, only @Inject at RETURN runs here,
		// and only when called explicitly. Other injection points are ignored.
		for (Method handler : this.handlers(target, mixedIn)) {
			Inject inject = handler.getAnnotation(Inject.class);
			if (inject != null && Arrays.asList(inject.method()).contains(method) && Arrays.stream(inject.at()).map(At::value).anyMatch("RETURN"::equals)) {
				CallbackInfoReturnable<R> callback = new CallbackInfoReturnable<>(method, inject.cancellable(), value);
				Object[] handlerArgs = Arrays.copyOf(args, args.length + 1);
				handlerArgs[args.length] = callback;
				handler.invoke(mixedIn, handlerArgs);
				value = callback.getReturnValue();
			}
		}
		return value;
	}

	/**
	 * Mixin's part for @Redirect: the handler runs in place of the call it targets, given the call's
	 * receiver and arguments and then the method's own; false when no handler took the call.
	 */
	public boolean redirect(Class<?> target, Object mixedIn, String method, String invoked, Object... args) throws ReflectiveOperationException {
		for (Method handler : this.handlers(target, mixedIn)) {
			Redirect redirect = handler.getAnnotation(Redirect.class);
			if (redirect != null && Arrays.asList(redirect.method()).contains(method) && redirect.at().value().equals("INVOKE") && redirect.at().target().equals(invoked)) {
				handler.invoke(mixedIn, args);
				return true;
			}
		}
		return false;
	}

	public class_3195.class_7149 context(int chunkX, int chunkZ) {
		return new class_3195.class_7149(this.registries, this.generator, this.noiseConfig, this.templates, this.seed, new class_1923(chunkX, chunkZ), this.world);
	}

	/**
	 * The start that the game's jigsaw placement finds at the chunk's centre; its pieces are the
	 * game's own work, so here it places none.
	 */
	public Optional<class_3195.class_7150> vanillaStart(class_3195.class_7149 context) {
		int x = context.comp_568().method_33940();
		int z = context.comp_568().method_33942();
		int y = this.generator.method_18028(x, z, class_2902.class_2903.field_13194, this.world, this.noiseConfig);
		// The start is always present, unlike the game's placement, which can find none.
		return Optional.of(new class_3195.class_7150(new class_2338(x, y, z), collector -> {
		}));
	}

	/**
	 * The jigsaw structure's getStructurePosition returning the vanilla result, with the mixins
	 * applied: an anonymous subclass of the mixin stands for the mixed-in structure, its start pool
	 * the registry entry of the pool path given.
	 */
	public Optional<class_3195.class_7150> structurePosition(String startPool, class_3195.class_7149 context, Optional<class_3195.class_7150> vanilla) throws ReflectiveOperationException {
		JigsawStructureMixin structure = new JigsawStructureMixin() {
		};
		class_5321<class_3785> key = class_5321.method_29179(class_7924.field_41249, class_2960.parse(startPool));
		Field startPoolField = JigsawStructureMixin.class.getDeclaredField("field_37795");
		startPoolField.setAccessible(true);
		startPoolField.set(structure, new class_6880<>(key, this.registries.method_30530(class_7924.field_41249).method_63535(key.method_29177())));
		return this.returnFrom(class_5434.class, structure, "getStructurePosition", vanilla, context);
	}

	public static List<class_3443> collect(class_3195.class_7150 start) {
		class_6626 collector = new class_6626();
		start.generator().accept(collector);
		return collector.toList();
	}

	/**
	 * Reads a saved piece back through the registry by its type id, as the game does with a saved
	 * start.
	 */
	public class_3443 load(class_2487 nbt) {
		class_3773 type = class_7923.field_41146.method_63535(class_2960.parse(nbt.method_10558("id").orElseThrow()));
		return type.load(new class_6625(this.templates), nbt);
	}

	public class_3443 reload(class_3443 piece) {
		return this.load(piece.toNbt(new class_6625(this.templates)));
	}

	/**
	 * The game's chunk generation: every chunk that a piece's box meets generates, in order, each
	 * piece whose box meets it.
	 */
	public void generate(List<class_3443> pieces, class_2338 pivot) {
		TreeMap<Long, List<class_3443>> piecesByChunk = new TreeMap<>();
		for (class_3443 piece : pieces) {
			class_3341 box = piece.method_14935();
			for (int chunkX = box.method_35415() >> 4; chunkX <= box.method_35418() >> 4; chunkX++) {
				for (int chunkZ = box.method_35417() >> 4; chunkZ <= box.method_35420() >> 4; chunkZ++) {
					piecesByChunk.computeIfAbsent((long) chunkX << 32 | (chunkZ & 0xFFFFFFFFL), chunk -> new ArrayList<>()).add(piece);
				}
			}
		}
		piecesByChunk.forEach((chunk, chunkPieces) -> chunkPieces.forEach(piece -> this.generateInChunk(piece, (int) (chunk >> 32), (int) (long) chunk, pivot)));
	}

	public void generateInChunk(class_3443 piece, int chunkX, int chunkZ, class_2338 pivot) {
		class_3341 chunkBox = new class_3341(chunkX << 4, this.world.method_31607(), chunkZ << 4, (chunkX << 4) + 15, 319, (chunkZ << 4) + 15);
		class_5819 random = class_5819.method_43049(this.seed ^ ((long) chunkX << 32 | (chunkZ & 0xFFFFFFFFL)));
		piece.method_14931(this.world, new class_5138(), this.generator, random, chunkBox, new class_1923(chunkX, chunkZ), pivot);
	}

	/**
	 * A template's tag for an entity of the type given, standing at the position given.
	 */
	public class_2487 entityTag(class_1299<?> type, class_2338 pos) {
		class_1297 entity = type.method_5883(this.world, class_3730.field_16474);
		entity.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, 0.0F, 0.0F);
		class_2487 nbt = new class_2487();
		entity.method_5662(nbt);
		return nbt;
	}

	/**
	 * StructureTemplate.spawnEntities as the game runs it over a template's entity tags: each entity
	 * rebuilt from its tag is spawned through Optional.ifPresent, where the mixins' @Redirect runs
	 * instead; an anonymous subclass of the mixin stands for the mixed-in template.
	 */
	public void spawnTemplateEntities(List<class_2487> tags, class_2338 pos) throws ReflectiveOperationException {
		StructureTemplateMixin template = new StructureTemplateMixin() {
		};
		class_3341 area = new class_3341(pos.method_10263() - 8, pos.method_10264() - 8, pos.method_10260() - 8, pos.method_10263() + 8, pos.method_10264() + 8, pos.method_10260() + 8);
		for (class_2487 tag : tags) {
			Optional<class_1297> entity = class_1299.method_5892(tag, this.world, class_3730.field_16474);
			Consumer<class_1297> spawner = this.world::method_30771;
			if (!this.redirect(class_3499.class, template, "spawnEntities", OPTIONAL_IF_PRESENT, entity, spawner, this.world, pos, class_2415.NONE, class_2470.NONE, pos, area, true)) {
				entity.ifPresent(spawner);
			}
		}
	}
}
