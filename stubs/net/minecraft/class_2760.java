// Stand-in for the game's BlockHalf (class_2760): top and bottom.
package net.minecraft;

public enum class_2760 {
	field_12617,
	field_12619
}
