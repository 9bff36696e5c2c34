// Stand-in for the game's StructurePieceType (class_3773): loads a saved piece; class_6615 loads one from its NBT alone.
package net.minecraft;

public interface class_3773 {
	class_3773 JIGSAW = class_2378.method_10230(class_7923.field_41146, class_2960.method_60655("minecraft", "jigsaw"), (class_3773) class_3790::new);

	class_3443 load(class_6625 context, class_2487 nbt);

	interface class_6615 extends class_3773 {
		class_3443 load(class_2487 nbt);

		@Override
		default class_3443 load(class_6625 context, class_2487 nbt) {
			return this.load(nbt);
		}
	}
}
