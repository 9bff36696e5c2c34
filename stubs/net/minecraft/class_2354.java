// Stand-in for the game's FenceBlock (class_2354): its four side connections.
package net.minecraft;

public final class class_2354 {
	public static final class_2769<Boolean> field_10905 = new class_2769<>("north");
	public static final class_2769<Boolean> field_10907 = new class_2769<>("east");
	public static final class_2769<Boolean> field_10904 = new class_2769<>("south");
	public static final class_2769<Boolean> field_10903 = new class_2769<>("west");
}
