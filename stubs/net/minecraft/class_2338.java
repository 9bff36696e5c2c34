// Stand-in for the game's BlockPos (class_2338): a block position, equal by value; class_2339 is its movable form.
package net.minecraft;

public class class_2338 {
	public static final class_2338 field_10980 = new class_2338(0, 0, 0);
	protected int x;
	protected int y;
	protected int z;

	public class_2338(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public int method_10263() {
		return this.x;
	}

	public int method_10264() {
		return this.y;
	}

	public int method_10260() {
		return this.z;
	}

	/**
	 * Packs x and z in 26 bits each and y in the low 12.
	 */
	public long method_10063() {
		return ((long) this.x & 0x3FFFFFFL) << 38 | ((long) this.z & 0x3FFFFFFL) << 12 | (this.y & 0xFFFL);
	}

	public class_2338 method_10069(int dx, int dy, int dz) {
		return new class_2338(this.x + dx, this.y + dy, this.z + dz);
	}

	public class_2338 method_10059(class_2338 other) {
		return this.method_10069(-other.x, -other.y, -other.z);
	}

	public class_2338 method_10074() {
		return this.method_10069(0, -1, 0);
	}

	public class_2338 method_10084() {
		return this.method_10069(0, 1, 0);
	}

	public class_2338 method_10086(int distance) {
		return this.method_10069(0, distance, 0);
	}

	public class_2338 method_10093(class_2350 direction) {
		return this.method_10069(direction.offsetX(), 0, direction.offsetZ());
	}

	/**
	 * Always a new copy here; the game returns the same object when it is already immutable.
	 */
	public class_2338 toImmutable() {
		return new class_2338(this.x, this.y, this.z);
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof class_2338 pos && pos.x == this.x && pos.y == this.y && pos.z == this.z;
	}

	@Override
	public int hashCode() {
		return Long.hashCode(this.method_10063());
	}

	@Override
	public String toString() {
		return "(" + this.x + ", " + this.y + ", " + this.z + ")";
	}

	public static final class class_2339 extends class_2338 {
		public class_2339(int x, int y, int z) {
			super(x, y, z);
		}

		public class_2339 method_10100(int dx, int dy, int dz) {
			this.x += dx;
			this.y += dy;
			this.z += dz;
			return this;
		}
	}
}
