// Stand-in for the game's StructureLiquidSettings: how a jigsaw piece treats water.
package net.minecraft;

/**
 * Only this value here; the game's enum also has IGNORE_WATERLOGGING.
 */
public enum StructureLiquidSettings {
	APPLY_WATERLOGGING
}
