// Stand-in for the game's JigsawBlock (class_3748): a jigsaw's state keeps the side it faces.
package net.minecraft;

public final class class_3748 {
	public static final class_2769<class_2350> FACING = new class_2769<>("facing");

	public static class_2350 method_26378(class_2680 state) {
		return state.get(FACING);
	}
}
