// Stand-in for the game's EmptyPoolElement (class_3777): the element with no template.
package net.minecraft;

public final class class_3777 extends class_3784 {
	public static final class_3777 field_16663 = new class_3777();

	private class_3777() {
		super(null);
	}

	@Override
	public String toString() {
		return "Empty";
	}
}
