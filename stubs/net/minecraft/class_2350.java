// Stand-in for the game's Direction (class_2350), the four horizontal sides clockwise from north; class_2353 is Direction.Type.
package net.minecraft;

import java.util.Iterator;
import java.util.List;

/**
 * Horizontal sides only, clockwise; the game's Direction also has up and down.
 */
public enum class_2350 {
	field_11043(0, -1),
	field_11034(1, 0),
	field_11035(0, 1),
	field_11039(-1, 0);

	private final int offsetX;
	private final int offsetZ;

	class_2350(int offsetX, int offsetZ) {
		this.offsetX = offsetX;
		this.offsetZ = offsetZ;
	}

	public int offsetX() {
		return this.offsetX;
	}

	public int offsetZ() {
		return this.offsetZ;
	}

	public class_2350 method_10153() {
		return values()[(this.ordinal() + 2) % 4];
	}

	public class_2350 rotateClockwise() {
		return values()[(this.ordinal() + 1) % 4];
	}

	public enum class_2353 implements Iterable<class_2350> {
		field_11062;

		@Override
		public Iterator<class_2350> iterator() {
			return List.of(class_2350.values()).iterator();
		}
	}
}
