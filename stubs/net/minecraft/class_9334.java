// Stand-in for the game's DataComponentTypes (class_9334): the banner patterns component.
package net.minecraft;

public final class class_9334 {
	public static final class_9331<class_9307> field_49619 = new class_9331<>("minecraft:banner_patterns");
}
