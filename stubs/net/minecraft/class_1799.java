// Stand-in for the game's ItemStack (class_1799): an item and its data components.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_1799 {
	private final class_2248 item;
	/**
	 * Empty at first, whereas a game stack starts with its item's defaults.
	 */
	private final Map<class_9331<?>, Object> components = new HashMap<>();

	public class_1799(class_2248 item) {
		this.item = item;
	}

	@SuppressWarnings("unchecked")
	public <T> T method_57379(class_9331<T> type, T value) {
		return (T) this.components.put(type, value);
	}

	@SuppressWarnings("unchecked")
	public <T> T get(class_9331<T> type) {
		return (T) this.components.get(type);
	}

	@Override
	public String toString() {
		return this.item + " " + this.components;
	}
}
