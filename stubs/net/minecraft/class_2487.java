// Stand-in for the game's NbtCompound (class_2487): named values, read back in the Optional forms that the mod reads.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public final class class_2487 {
	private final Map<String, Object> values = new LinkedHashMap<>();

	public void method_10569(String key, int value) {
		this.values.put(key, value);
	}

	public void method_10539(String key, int[] value) {
		this.values.put(key, value.clone());
	}

	public void putString(String key, String value) {
		this.values.put(key, value);
	}

	public void putDouble(String key, double value) {
		this.values.put(key, value);
	}

	public void method_10551(String key) {
		this.values.remove(key);
	}

	public Optional<Integer> method_10550(String key) {
		return this.get(key, Integer.class);
	}

	public Optional<String> method_10558(String key) {
		return this.get(key, String.class);
	}

	public Optional<int[]> method_10561(String key) {
		return this.get(key, int[].class).map(int[]::clone);
	}

	public Optional<Double> getDouble(String key) {
		return this.get(key, Double.class);
	}

	private <T> Optional<T> get(String key, Class<T> type) {
		Object value = this.values.get(key);
		// Only an exact type match yields a value; the game's number getters also convert between
		// numeric kinds.
		return type.isInstance(value) ? Optional.of(type.cast(value)) : Optional.empty();
	}
}
