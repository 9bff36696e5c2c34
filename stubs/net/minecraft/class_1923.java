// Stand-in for the game's ChunkPos (class_1923): a 16 by 16 column of blocks.
package net.minecraft;

public final class class_1923 {
	public final int x;
	public final int z;

	public class_1923(int x, int z) {
		this.x = x;
		this.z = z;
	}

	public int method_33940() {
		return (this.x << 4) + 8;
	}

	public int method_33942() {
		return (this.z << 4) + 8;
	}
}
