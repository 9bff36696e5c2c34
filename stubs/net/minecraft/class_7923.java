// Stand-in for the game's Registries (class_7923): the static registry of structure piece types.
package net.minecraft;

public final class class_7923 {
	public static final class_2378<class_3773> field_41146 = new class_2378<>(class_5321.method_29180(class_2960.method_60655("minecraft", "worldgen/structure_piece")));
}
