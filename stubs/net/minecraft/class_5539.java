// Stand-in for the game's HeightLimitView (class_5539).
package net.minecraft;

public interface class_5539 {
	int method_31607();
}
