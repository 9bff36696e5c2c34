// Stand-in for the game's VillagerEntity (class_1646): keeps its villager data and experience.
package net.minecraft;

public final class class_1646 extends class_1297 {
	/**
	 * A new villager here has a null profession, where the game's starts with the none profession
	 * entry.
	 */
	private class_3850 villagerData = new class_3850(null);
	private int experience;

	public class_1646(class_1299<class_1646> type, class_3218 world) {
		super(type, world);
	}

	public class_3850 method_7231() {
		return this.villagerData;
	}

	public void method_7195(class_3850 villagerData) {
		this.villagerData = villagerData;
	}

	public void method_19625(int experience) {
		this.experience = experience;
	}

	public int getExperience() {
		return this.experience;
	}

	@Override
	protected void writeCustomData(class_2487 nbt) {
		if (this.villagerData.profession() != null) {
			nbt.putString("Profession", this.villagerData.profession().key().method_29177().toString());
		}
		nbt.method_10569("Xp", this.experience);
	}

	@Override
	protected void readCustomData(class_2487 nbt) {
		nbt.method_10558("Profession").ifPresent(id -> this.villagerData = new class_3850(this.world.method_30349().method_30530(class_7924.field_41234)
			.method_46747(class_5321.method_29179(class_7924.field_41234, class_2960.parse(id)))));
		this.experience = nbt.method_10550("Xp").orElse(0);
	}
}
