// Stand-in for the game's BlockRotation (class_2470): quarter turns about the origin, seen from above.
package net.minecraft;

public enum class_2470 {
	NONE,
	CLOCKWISE_90,
	CLOCKWISE_180,
	COUNTERCLOCKWISE_90;

	public class_2350 rotate(class_2350 direction) {
		for (int turn = 0; turn < this.ordinal(); turn++) {
			direction = direction.rotateClockwise();
		}
		return direction;
	}

	public class_2338 rotate(class_2338 pos) {
		int x = pos.method_10263();
		int z = pos.method_10260();
		for (int turn = 0; turn < this.ordinal(); turn++) {
			int oldX = x;
			x = -z;
			z = oldX;
		}
		return new class_2338(x, pos.method_10264(), z);
	}
}
