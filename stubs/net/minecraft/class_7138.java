// Stand-in for the game's NoiseConfig (class_7138): the seed that the terrain is shaped from.
package net.minecraft;

public record class_7138(long seed) {
}
