// Stand-in for the game's Structure (class_3195): class_7149 is the context a structure is placed with, class_7150 a placed start and the generator of its pieces.
package net.minecraft;

import java.util.function.Consumer;

public abstract class class_3195 {
	public record class_7149(class_5455 comp_561, class_2794 comp_562, class_7138 comp_564, class_3485 comp_565, long comp_567, class_1923 comp_568, class_5539 comp_569) {
	}

	public record class_7150(class_2338 position, Consumer<class_6626> generator) {
	}
}
