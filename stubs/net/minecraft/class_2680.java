// Stand-in for the game's BlockState (class_2680): a block and its property values.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_2680 {
	private final class_2248 block;
	private final Map<class_2769<?>, Object> values;

	class_2680(class_2248 block, Map<class_2769<?>, Object> values) {
		this.block = block;
		this.values = values;
	}

	public <T> class_2680 method_11657(class_2769<T> property, T value) {
		Map<class_2769<?>, Object> changed = new HashMap<>(this.values);
		changed.put(property, value);
		return new class_2680(this.block, Map.copyOf(changed));
	}

	@SuppressWarnings("unchecked")
	public <T> T get(class_2769<T> property) {
		// A property the state lacks gives null here, where the game's block state throws.
		return (T) this.values.get(property);
	}

	public class_2248 getBlock() {
		return this.block;
	}

	public boolean method_27852(class_2248 other) {
		return this.block == other;
	}

	public boolean method_26215() {
		return this.block == class_2246.AIR;
	}

	public boolean method_26212(class_5281 world, class_2338 pos) {
		// World and position are ignored, and the block's full-cube flag alone decides.
		return this.block.isFullCube();
	}

	public boolean method_45474() {
		return this.block.isReplaceable();
	}

	/**
	 * No block here holds a fluid.
	 */
	public class_3610 method_26227() {
		return new class_3610(class_3612.field_15906);
	}

	@Override
	public String toString() {
		return this.block + (this.values.isEmpty() ? "" : this.values.toString());
	}
}
