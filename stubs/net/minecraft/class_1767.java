// Stand-in for the game's DyeColor (class_1767): the sixteen dye colours.
package net.minecraft;

public enum class_1767 {
	WHITE, ORANGE, MAGENTA, LIGHT_BLUE, YELLOW, LIME, PINK, GRAY,
	LIGHT_GRAY, CYAN, PURPLE, BLUE, BROWN, GREEN, RED, BLACK
}
