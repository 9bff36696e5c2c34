// Stand-in for the game's StructureContext (class_6625): what saving and loading pieces may need.
package net.minecraft;

public record class_6625(class_3485 templateManager) {
}
