// Stand-in for the game's StructurePiecesCollector (class_6626): keeps the pieces added, in order.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_6626 {
	private final List<class_3443> pieces = new ArrayList<>();

	public void method_35462(class_3443 piece) {
		this.pieces.add(piece);
	}

	public List<class_3443> toList() {
		return List.copyOf(this.pieces);
	}
}
