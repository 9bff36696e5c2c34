// Stand-in for the game's SlabBlock (class_2482): its type property.
package net.minecraft;

public final class class_2482 {
	public static final class_2769<class_2771> field_11501 = new class_2769<>("type");
}
