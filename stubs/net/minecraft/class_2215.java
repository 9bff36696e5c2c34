// Stand-in for the game's BannerBlock (class_2215): one standing banner block a colour.
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

public final class class_2215 extends class_2248 {
	public static final class_2769<Integer> field_9924 = new class_2769<>("rotation");
	private static final Map<class_1767, class_2215> BY_COLOR = new EnumMap<>(class_1767.class);

	private class_2215(class_1767 color) {
		super("minecraft:" + color.name().toLowerCase() + "_banner", false, false);
	}

	public static class_2248 method_9398(class_1767 color) {
		return BY_COLOR.computeIfAbsent(color, class_2215::new);
	}
}
