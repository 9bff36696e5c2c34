// Stand-in for the game's BannerPattern (class_2582): a pattern's asset id.
package net.minecraft;

public record class_2582(class_2960 assetId) {
}
