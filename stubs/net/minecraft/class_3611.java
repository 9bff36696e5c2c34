// Stand-in for the game's Fluid (class_3611).
package net.minecraft;

public record class_3611(String id) {
}
