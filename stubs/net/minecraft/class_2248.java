// Stand-in for the game's Block (class_2248): an id, whether it is a full cube, and whether it may be replaced.
package net.minecraft;

import java.util.Map;

public class class_2248 {
	private final String id;
	private final boolean fullCube;
	private final boolean replaceable;
	private final class_2680 defaultState;

	public class_2248(String id, boolean fullCube, boolean replaceable) {
		this.id = id;
		this.fullCube = fullCube;
		this.replaceable = replaceable;
		this.defaultState = new class_2680(this, Map.of());
	}

	public class_2680 method_9564() {
		return this.defaultState;
	}

	public boolean isFullCube() {
		return this.fullCube;
	}

	public boolean isReplaceable() {
		return this.replaceable;
	}

	@Override
	public String toString() {
		return this.id;
	}
}
