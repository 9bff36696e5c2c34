// Stand-in for the game's BlockBox (class_3341): an inclusive box of blocks.
package net.minecraft;

public final class class_3341 {
	private final int minX;
	private final int minY;
	private final int minZ;
	private final int maxX;
	private final int maxY;
	private final int maxZ;

	public class_3341(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
		this.minX = minX;
		this.minY = minY;
		this.minZ = minZ;
		this.maxX = maxX;
		this.maxY = maxY;
		this.maxZ = maxZ;
	}

	public int method_35415() {
		return this.minX;
	}

	public int method_35416() {
		return this.minY;
	}

	public int method_35417() {
		return this.minZ;
	}

	public int method_35418() {
		return this.maxX;
	}

	public int getMaxY() {
		return this.maxY;
	}

	public int method_35420() {
		return this.maxZ;
	}

	public boolean method_14662(class_2338 pos) {
		return pos.method_10263() >= this.minX && pos.method_10263() <= this.maxX
			&& pos.method_10264() >= this.minY && pos.method_10264() <= this.maxY
			&& pos.method_10260() >= this.minZ && pos.method_10260() <= this.maxZ;
	}

	@Override
	public String toString() {
		return "[" + this.minX + ", " + this.minY + ", " + this.minZ + " -> " + this.maxX + ", " + this.maxY + ", " + this.maxZ + "]";
	}
}
