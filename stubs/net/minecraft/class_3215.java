// Stand-in for the game's ServerChunkManager (class_3215): holds the world's noise config.
package net.minecraft;

public final class class_3215 {
	private final class_7138 noiseConfig;

	public class_3215(class_7138 noiseConfig) {
		this.noiseConfig = noiseConfig;
	}

	public class_7138 method_41248() {
		return this.noiseConfig;
	}
}
