// Stand-in for the game's VillagerProfession (class_3852): a profession's name, and the keys of the thirteen that the mod gives.
package net.minecraft;

public record class_3852(String name) {
	public static final class_5321<class_3852> field_17052 = key("armorer");
	public static final class_5321<class_3852> field_17053 = key("butcher");
	public static final class_5321<class_3852> field_17054 = key("cartographer");
	public static final class_5321<class_3852> field_17055 = key("cleric");
	public static final class_5321<class_3852> field_17056 = key("farmer");
	public static final class_5321<class_3852> field_17057 = key("fisherman");
	public static final class_5321<class_3852> field_17058 = key("fletcher");
	public static final class_5321<class_3852> field_17059 = key("leatherworker");
	public static final class_5321<class_3852> field_17060 = key("librarian");
	public static final class_5321<class_3852> field_17061 = key("mason");
	public static final class_5321<class_3852> field_17063 = key("shepherd");
	public static final class_5321<class_3852> field_17064 = key("toolsmith");
	public static final class_5321<class_3852> field_17065 = key("weaponsmith");

	private static class_5321<class_3852> key(String name) {
		return class_5321.method_29179(class_7924.field_41234, class_2960.method_60655("minecraft", name));
	}
}
