// Stand-in for the game's StructurePiece (class_3443): a type and a box; saved with its type id, box and chain length.
package net.minecraft;

public abstract class class_3443 {
	private final class_3773 type;
	private final int chainLength;
	protected class_3341 field_15315;

	protected class_3443(class_3773 type, int chainLength, class_3341 boundingBox) {
		this.type = type;
		this.chainLength = chainLength;
		this.field_15315 = boundingBox;
	}

	protected class_3443(class_3773 type, class_2487 nbt) {
		this(type, nbt.method_10550("GD").orElse(0), nbt.method_10561("BB")
			.map(box -> new class_3341(box[0], box[1], box[2], box[3], box[4], box[5]))
			.orElseThrow(() -> new IllegalArgumentException("Piece NBT has no BB")));
	}

	public class_3773 getType() {
		return this.type;
	}

	public class_3341 method_14935() {
		return this.field_15315;
	}

	public final class_2487 toNbt(class_6625 context) {
		class_2487 nbt = new class_2487();
		nbt.putString("id", String.valueOf(class_7923.field_41146.getId(this.type)));
		class_3341 box = this.field_15315;
		nbt.method_10539("BB", new int[] {box.method_35415(), box.method_35416(), box.method_35417(), box.method_35418(), box.getMaxY(), box.method_35420()});
		nbt.method_10569("GD", this.chainLength);
		this.method_14943(context, nbt);
		return nbt;
	}

	protected abstract void method_14943(class_6625 context, class_2487 nbt);

	public abstract void method_14931(class_5281 world, class_5138 structureAccessor, class_2794 chunkGenerator, class_5819 random, class_3341 chunkBox, class_1923 chunkPos, class_2338 pivot);
}
