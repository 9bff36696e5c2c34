// Stand-in for the game's StairsBlock (class_2510): its facing and half properties.
package net.minecraft;

public final class class_2510 {
	public static final class_2769<class_2350> field_11571 = new class_2769<>("facing");
	public static final class_2769<class_2760> field_11572 = new class_2769<>("half");
}
