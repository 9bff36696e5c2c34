// Stand-in for the game's StructurePool (class_3785): a template pool's elements.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class class_3785 {
	private final List<class_3784> elements;

	public class_3785(List<class_3784> elements) {
		this.elements = List.copyOf(elements);
	}

	/**
	 * The elements, shuffled with the random given.
	 */
	public List<class_3784> method_16633(class_5819 random) {
		List<class_3784> shuffled = new ArrayList<>(this.elements);
		for (int i = shuffled.size() - 1; i > 0; i--) {
			Collections.swap(shuffled, i, random.method_43048(i + 1));
		}
		return shuffled;
	}
}
