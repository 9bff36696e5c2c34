// Stand-in for the game's IronGolemEntity (class_1439).
package net.minecraft;

public final class class_1439 extends class_1297 {
	public class_1439(class_1299<class_1439> type, class_3218 world) {
		super(type, world);
	}
}
