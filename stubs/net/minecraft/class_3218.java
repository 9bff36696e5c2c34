// Stand-in for the game's ServerWorld (class_3218): keeps set blocks, banner block entities and spawned entities; an unset block is ground up to the generator's height and air above.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class class_3218 implements class_5281 {
	private final class_2794 generator;
	private final class_3215 chunkManager;
	private final class_5455 registryManager;
	private final Map<class_2338, class_2680> blocks = new HashMap<>();
	private final Map<class_2338, class_2586> blockEntities = new HashMap<>();
	private final List<class_1297> entities = new ArrayList<>();

	public class_3218(class_2794 generator, class_7138 noiseConfig, class_5455 registryManager) {
		this.generator = generator;
		this.chunkManager = new class_3215(noiseConfig);
		this.registryManager = registryManager;
	}

	@Override
	public class_3218 method_8410() {
		return this;
	}

	public class_3215 method_14178() {
		return this.chunkManager;
	}

	@Override
	public class_5455 method_30349() {
		return this.registryManager;
	}

	@Override
	public int method_31607() {
		// Fixed at -64, where the game's world takes its bottom from the dimension.
		return -64;
	}

	@Override
	public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
		class_2338 key = pos.toImmutable();
		this.blocks.put(key, state);
		if (state.getBlock() instanceof class_2215) {
			this.blockEntities.put(key, new class_2573());
		} else {
			this.blockEntities.remove(key);
		}
		return true;
	}

	@Override
	public class_2680 method_8320(class_2338 pos) {
		class_2680 state = this.blocks.get(pos);
		if (state != null) {
			return state;
		}
		int ground = this.generator.method_18028(pos.method_10263(), pos.method_10260(), class_2902.class_2903.field_13194, this, this.chunkManager.method_41248());
		return (pos.method_10264() <= ground ? class_2246.field_10340 : class_2246.AIR).method_9564();
	}

	@Override
	public class_2586 method_8321(class_2338 pos) {
		return this.blockEntities.get(pos);
	}

	@Override
	public void method_30771(class_1297 entity) {
		this.entities.add(entity);
	}

	@Override
	public class_1266 method_8404(class_2338 pos) {
		return new class_1266(pos.toImmutable());
	}

	/**
	 * The blocks set so far, by position.
	 */
	public Map<class_2338, class_2680> blocks() {
		return Collections.unmodifiableMap(this.blocks);
	}

	public List<class_1297> entities() {
		return Collections.unmodifiableList(this.entities);
	}
}
