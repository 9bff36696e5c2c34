// Stand-in for the game's StructurePoolElement (class_3784), as a single-template element: its template turned by a rotation about the element's origin.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3784 {
	private final class_2960 location;

	public class_3784(class_2960 location) {
		this.location = location;
	}

	public class_2960 location() {
		return this.location;
	}

	/**
	 * The random is ignored and jigsaws keep template order, where the game shuffles them and then
	 * sorts them by selection priority.
	 */
	public List<class_3499.class_10326> method_16627(class_3485 templates, class_2338 pos, class_2470 rotation, class_5819 random) {
		List<class_3499.class_10326> result = new ArrayList<>();
		for (class_3499.class_3501 info : templates.get(this.location).jigsaws()) {
			class_2338 turned = rotation.rotate(info.comp_1341());
			class_2680 state = info.comp_1342().method_11657(class_3748.FACING, rotation.rotate(class_3748.method_26378(info.comp_1342())));
			result.add(new class_3499.class_10326(new class_3499.class_3501(turned.method_10069(pos.method_10263(), pos.method_10264(), pos.method_10260()), state, info.comp_1343())));
		}
		return result;
	}

	public class_3341 method_16628(class_3485 templates, class_2338 pos, class_2470 rotation) {
		class_2338 size = templates.get(this.location).size();
		class_2338 corner = rotation.rotate(new class_2338(size.method_10263() - 1, size.method_10264() - 1, size.method_10260() - 1));
		return new class_3341(
			pos.method_10263() + Math.min(0, corner.method_10263()),
			pos.method_10264(),
			pos.method_10260() + Math.min(0, corner.method_10260()),
			pos.method_10263() + Math.max(0, corner.method_10263()),
			pos.method_10264() + corner.method_10264(),
			pos.method_10260() + Math.max(0, corner.method_10260()));
	}

	public int method_19308() {
		return 1;
	}

	@Override
	public String toString() {
		return "Single[" + this.location + "]";
	}
}
