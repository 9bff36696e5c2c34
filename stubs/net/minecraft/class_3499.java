// Stand-in for the game's StructureTemplate (class_3499): a template's size and its jigsaw blocks; class_3501 is a block in it, class_10326 a jigsaw's.
package net.minecraft;

import java.util.List;

public record class_3499(class_2338 size, List<class_3499.class_3501> jigsaws) {
	public record class_3501(class_2338 comp_1341, class_2680 comp_1342, class_2487 comp_1343) {
	}

	public record class_10326(class_3501 comp_3278) {
	}
}
