// Stand-in for the game's EntityType (class_1299): the villager and iron golem types, which make their entities and rebuild them from NBT.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiFunction;

public final class class_1299<T extends class_1297> {
	private static final Map<String, class_1299<?>> BY_ID = new HashMap<>();
	public static final class_1299<class_1646> field_6077 = new class_1299<>("minecraft:villager", class_1646::new);
	public static final class_1299<class_1439> field_6147 = new class_1299<>("minecraft:iron_golem", class_1439::new);

	private final String id;
	private final BiFunction<class_1299<T>, class_3218, T> factory;

	private class_1299(String id, BiFunction<class_1299<T>, class_3218, T> factory) {
		this.id = id;
		this.factory = factory;
		BY_ID.put(id, this);
	}

	public String id() {
		return this.id;
	}

	/**
	 * Always creates the entity here; the game gives null when the type's feature is disabled.
	 */
	public T method_5883(class_3218 world, class_3730 reason) {
		return this.factory.apply(this, world);
	}

	/**
	 * Rebuilds the entity that the tag's id names; a tag with no UUID gets a fresh one.
	 */
	public static Optional<class_1297> method_5892(class_2487 nbt, class_3218 world, class_3730 reason) {
		return nbt.method_10558("id").map(BY_ID::get).map(type -> {
			class_1297 entity = type.method_5883(world, reason);
			entity.readNbt(nbt);
			return entity;
		});
	}
}
