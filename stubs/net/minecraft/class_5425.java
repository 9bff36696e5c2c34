// Stand-in for the game's ServerWorldAccess (class_5425).
package net.minecraft;

public interface class_5425 {
	class_3218 method_8410();

	void method_30771(class_1297 entity);

	class_1266 method_8404(class_2338 pos);
}
