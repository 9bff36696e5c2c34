// Stand-in for the game's Blocks (class_2246): the blocks that the mod places or reads, and air; those that shared/NAMES.md does not name take plain ids.
package net.minecraft;

public final class class_2246 {
	public static final class_2248 AIR = new class_2248("minecraft:air", false, true);
	public static final class_2248 field_10340 = new class_2248("minecraft:stone", true, false);
	public static final class_2248 field_10445 = new class_2248("minecraft:cobblestone", true, false);
	public static final class_2248 field_10056 = new class_2248("minecraft:stone_bricks", true, false);
	/**
	 * Never a full cube here, even when doubled, whereas the game's double slab is one.
	 */
	public static final class_2248 field_10131 = new class_2248("minecraft:stone_brick_slab", false, false);
	public static final class_2248 field_10392 = new class_2248("minecraft:stone_brick_stairs", false, false);
	public static final class_2248 field_10346 = new class_2248("side_road_a", true, false);
	public static final class_2248 field_10289 = new class_2248("side_road_b", true, false);
	public static final class_2248 field_10104 = new class_2248("side_road_c", true, false);
	public static final class_2248 field_10252 = new class_2248("lamp_base", true, false);
	public static final class_2248 field_10299 = new class_2248("lamp_fence", false, false);
	public static final class_2248 field_10620 = new class_2248("minecraft:oak_fence", false, false);
	public static final class_2248 field_16540 = new class_2248("minecraft:jigsaw", true, false);
	public static final class_2248 field_16541 = new class_2248("minecraft:lantern", false, false);
}
