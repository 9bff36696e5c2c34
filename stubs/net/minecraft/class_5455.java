// Stand-in for the game's DynamicRegistryManager (class_5455): the registries of one world, by registry key.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_5455 {
	private final Map<class_2960, class_2378<?>> registries = new HashMap<>();

	public <T> class_2378<T> add(class_2378<T> registry) {
		this.registries.put(registry.getKey().method_29177(), registry);
		return registry;
	}

	@SuppressWarnings("unchecked")
	public <T> class_2378<T> method_30530(class_5321<? extends class_2378<T>> key) {
		class_2378<?> registry = this.registries.get(key.method_29177());
		if (registry == null) {
			throw new IllegalStateException("Missing registry: " + key.method_29177());
		}
		return (class_2378<T>) registry;
	}
}
