// Stand-in for the game's StructureWorldAccess (class_5281): the world that structure pieces generate into.
package net.minecraft;

public interface class_5281 extends class_5425, class_5539 {
	boolean method_8652(class_2338 pos, class_2680 state, int flags);

	class_2680 method_8320(class_2338 pos);

	class_2586 method_8321(class_2338 pos);

	class_5455 method_30349();
}
