// Stand-in for the game's RegistryKeys (class_7924): keys of the registries that the mod reads.
package net.minecraft;

public final class class_7924 {
	public static final class_5321<class_2378<class_3852>> field_41234 = class_5321.method_29180(class_2960.method_60655("minecraft", "villager_profession"));
	public static final class_5321<class_2378<class_3785>> field_41249 = class_5321.method_29180(class_2960.method_60655("minecraft", "worldgen/template_pool"));
	public static final class_5321<class_2378<class_2582>> field_41252 = class_5321.method_29180(class_2960.method_60655("minecraft", "banner_pattern"));
}
