// Stand-in for the game's ChunkGenerator (class_2794): the host gives the terrain's height.
package net.minecraft;

public abstract class class_2794 {
	/**
	 * The y of the top ground block of the column.
	 */
	public abstract int method_18028(int x, int z, class_2902.class_2903 heightmap, class_5539 world, class_7138 noiseConfig);
}
