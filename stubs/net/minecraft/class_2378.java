// Stand-in for the game's Registry (class_2378): entries stored by id.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public final class class_2378<T> {
	private final class_5321<? extends class_2378<T>> key;
	private final Map<class_2960, T> entries = new LinkedHashMap<>();

	public class_2378(class_5321<? extends class_2378<T>> key) {
		this.key = key;
	}

	public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
		// Silently overwrites a repeated id, where the game's registry throws on a duplicate.
		registry.entries.put(id, entry);
		return entry;
	}

	public class_5321<? extends class_2378<T>> getKey() {
		return this.key;
	}

	/**
	 * Gives null for an id that is not registered.
	 */
	public T method_63535(class_2960 id) {
		return this.entries.get(id);
	}

	public class_6880<T> method_46747(class_5321<T> entryKey) {
		T value = this.entries.get(entryKey.method_29177());
		if (value == null) {
			throw new IllegalStateException("Missing key in " + this.key.method_29177() + ": " + entryKey.method_29177());
		}
		return new class_6880<>(entryKey, value);
	}

	public class_2960 getId(T value) {
		for (Map.Entry<class_2960, T> entry : this.entries.entrySet()) {
			if (entry.getValue() == value) {
				return entry.getKey();
			}
		}
		return null;
	}
}
