// Stand-in for the game's block state Property (class_2769): a named property.
package net.minecraft;

public final class class_2769<T> {
	private final String name;

	public class_2769(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return this.name;
	}
}
