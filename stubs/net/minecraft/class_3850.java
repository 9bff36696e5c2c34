// Stand-in for the game's VillagerData (class_3850): a villager's profession entry, null for none.
package net.minecraft;

public record class_3850(class_6880<class_3852> profession) {
	public class_3850 method_16921(class_6880<class_3852> newProfession) {
		return new class_3850(newProfession);
	}
}
