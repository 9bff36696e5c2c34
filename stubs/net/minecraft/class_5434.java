// Stand-in for the game's JigsawStructure (class_5434); the start's host plays its getStructurePosition.
package net.minecraft;

public final class class_5434 extends class_3195 {
	public static final StructureLiquidSettings field_52235 = StructureLiquidSettings.APPLY_WATERLOGGING;
}
