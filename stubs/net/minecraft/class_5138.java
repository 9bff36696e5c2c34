// Stand-in for the game's StructureAccessor (class_5138); the mod reads nothing from it.
package net.minecraft;

public final class class_5138 {
}
