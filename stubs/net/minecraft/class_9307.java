// Stand-in for the game's BannerPatternsComponent (class_9307): pattern layers, each a pattern and a colour; class_3750 builds it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public record class_9307(List<class_9307.Layer> layers) {
	public record Layer(class_6880<class_2582> pattern, class_1767 color) {
	}

	public static final class class_3750 {
		private final List<Layer> layers = new ArrayList<>();

		public class_3750 method_58124(class_2378<class_2582> patterns, class_5321<class_2582> pattern, class_1767 color) {
			this.layers.add(new Layer(patterns.method_46747(pattern), color));
			return this;
		}

		public class_9307 method_57573() {
			return new class_9307(List.copyOf(this.layers));
		}
	}
}
