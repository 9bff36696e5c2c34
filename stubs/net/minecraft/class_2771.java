// Stand-in for the game's SlabType (class_2771): the two halves that the mod uses.
package net.minecraft;

public enum class_2771 {
	field_12679,
	field_12681
}
