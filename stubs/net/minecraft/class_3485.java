// Stand-in for the game's StructureTemplateManager (class_3485): templates by id; an unknown id gives a blank one.
package net.minecraft;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class class_3485 {
	private static final class_3499 BLANK = new class_3499(class_2338.field_10980, List.of());
	private final Map<class_2960, class_3499> templates = new HashMap<>();

	public void register(class_2960 id, class_3499 template) {
		this.templates.put(id, template);
	}

	public class_3499 get(class_2960 id) {
		return this.templates.getOrDefault(id, BLANK);
	}
}
