// Stand-in for the game's PoolStructurePiece (class_3790): a pool element placed at a position with a rotation; its template's blocks are the game's work and are not placed here.
package net.minecraft;

public final class class_3790 extends class_3443 {
	private final class_3784 poolElement;
	private final class_2338 pos;
	private final int groundLevelDelta;
	private final class_2470 rotation;

	/**
	 * Templates and liquid settings are dropped, so they are neither kept nor saved, unlike the
	 * game's piece.
	 */
	public class_3790(class_3485 templates, class_3784 poolElement, class_2338 pos, int groundLevelDelta, class_2470 rotation, class_3341 boundingBox, StructureLiquidSettings liquidSettings) {
		super(class_3773.JIGSAW, 0, boundingBox);
		this.poolElement = poolElement;
		this.pos = pos;
		this.groundLevelDelta = groundLevelDelta;
		this.rotation = rotation;
	}

	public class_3790(class_6625 context, class_2487 nbt) {
		super(class_3773.JIGSAW, nbt);
		this.poolElement = new class_3784(class_2960.parse(nbt.method_10558("pool_element").orElseThrow()));
		int[] pos = nbt.method_10561("Pos").orElseThrow();
		this.pos = new class_2338(pos[0], pos[1], pos[2]);
		this.groundLevelDelta = nbt.method_10550("ground_level_delta").orElse(1);
		this.rotation = class_2470.valueOf(nbt.method_10558("rotation").orElseThrow());
	}

	public class_3784 method_16644() {
		return this.poolElement;
	}

	public class_2338 method_16648() {
		return this.pos;
	}

	public class_2470 method_16888() {
		return this.rotation;
	}

	/**
	 * The game's piece also saves its junctions and liquid settings here.
	 */
	@Override
	protected void method_14943(class_6625 context, class_2487 nbt) {
		nbt.putString("pool_element", this.poolElement.location().toString());
		nbt.method_10539("Pos", new int[] {this.pos.method_10263(), this.pos.method_10264(), this.pos.method_10260()});
		nbt.method_10569("ground_level_delta", this.groundLevelDelta);
		nbt.putString("rotation", this.rotation.name());
	}

	@Override
	public void method_14931(class_5281 world, class_5138 structureAccessor, class_2794 chunkGenerator, class_5819 random, class_3341 chunkBox, class_1923 chunkPos, class_2338 pivot) {
	}
}
