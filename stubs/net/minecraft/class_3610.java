// Stand-in for the game's FluidState (class_3610): the fluid a block holds.
package net.minecraft;

public record class_3610(class_3611 fluid) {
	public boolean method_39360(class_3611 other) {
		return this.fluid == other;
	}
}
