// Stand-in for the game's BannerPatterns (class_7446): keys of the twelve patterns that the mod uses, with plain ids.
package net.minecraft;

public final class class_7446 {
	public static final class_5321<class_2582> field_39140 = of("pattern_39140");
	public static final class_5321<class_2582> field_39142 = of("pattern_39142");
	public static final class_5321<class_2582> field_39144 = of("pattern_39144");
	public static final class_5321<class_2582> field_39160 = of("pattern_39160");
	public static final class_5321<class_2582> field_39161 = of("pattern_39161");
	public static final class_5321<class_2582> field_39162 = of("pattern_39162");
	public static final class_5321<class_2582> field_39163 = of("pattern_39163");
	public static final class_5321<class_2582> field_39165 = of("pattern_39165");
	public static final class_5321<class_2582> field_39166 = of("pattern_39166");
	public static final class_5321<class_2582> field_39167 = of("pattern_39167");
	public static final class_5321<class_2582> field_39175 = of("pattern_39175");
	public static final class_5321<class_2582> field_39176 = of("pattern_39176");

	private static class_5321<class_2582> of(String path) {
		return class_5321.method_29179(class_7924.field_41252, class_2960.method_60655("minecraft", path));
	}
}
