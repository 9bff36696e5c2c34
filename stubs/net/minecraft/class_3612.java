// Stand-in for the game's Fluids (class_3612): the empty fluid.
package net.minecraft;

public final class class_3612 {
	public static final class_3611 field_15906 = new class_3611("minecraft:empty");
}
