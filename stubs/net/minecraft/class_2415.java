// Stand-in for the game's BlockMirror (class_2415).
package net.minecraft;

/**
 * Only NONE here; the game also has two mirror modes.
 */
public enum class_2415 {
	NONE
}
