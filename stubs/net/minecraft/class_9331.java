// Stand-in for the game's ComponentType (class_9331): the key of one data component.
package net.minecraft;

public record class_9331<T>(String id) {
}
