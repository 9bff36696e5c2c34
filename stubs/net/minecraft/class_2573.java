// Stand-in for the game's BannerBlockEntity (class_2573): keeps the pattern layers that it reads from an item stack.
package net.minecraft;

import java.util.List;

public final class class_2573 extends class_2586 {
	private List<class_9307.Layer> layers = List.of();

	public void method_58683(class_1799 stack) {
		class_9307 patterns = stack.get(class_9334.field_49619);
		this.layers = patterns == null ? List.of() : patterns.layers();
	}

	public List<class_9307.Layer> layers() {
		return this.layers;
	}
}
