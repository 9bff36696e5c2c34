// Stand-in for the game's BlockEntity (class_2586).
package net.minecraft;

public abstract class class_2586 {
	/**
	 * The game marks the chunk for saving; this world saves nothing.
	 */
	public void method_5431() {
	}
}
