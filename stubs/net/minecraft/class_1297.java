// Stand-in for the game's Entity (class_1297), with the mob members that the mod calls: position, angles, initialization, persistence and its NBT.
package net.minecraft;

import java.util.UUID;

public abstract class class_1297 {
	protected final class_3218 world;
	private final class_1299<?> type;
	private UUID uuid = UUID.randomUUID();
	private double x;
	private double y;
	private double z;
	private float yaw;
	private boolean initialized;
	private boolean persistent;

	protected class_1297(class_1299<?> type, class_3218 world) {
		this.type = type;
		this.world = world;
	}

	public void method_5808(double x, double y, double z, float yaw, float pitch) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.yaw = yaw;
	}

	public Object method_5943(class_5425 world, class_1266 difficulty, class_3730 reason, Object entityData) {
		this.initialized = true;
		return entityData;
	}

	public void method_5971() {
		this.persistent = true;
	}

	/**
	 * The game saves a Pos list, a Rotation list and an int-array UUID and can return false; this
	 * writes X, Y, Z, Yaw doubles and a string UUID and always returns true.
	 */
	public boolean method_5662(class_2487 nbt) {
		nbt.putString("id", this.type.id());
		nbt.putString("UUID", this.uuid.toString());
		nbt.putDouble("X", this.x);
		nbt.putDouble("Y", this.y);
		nbt.putDouble("Z", this.z);
		nbt.putDouble("Yaw", this.yaw);
		nbt.method_10569("PersistenceRequired", this.persistent ? 1 : 0);
		this.writeCustomData(nbt);
		return true;
	}

	void readNbt(class_2487 nbt) {
		nbt.method_10558("UUID").map(UUID::fromString).ifPresent(id -> this.uuid = id);
		this.method_5808(nbt.getDouble("X").orElse(0.0), nbt.getDouble("Y").orElse(0.0), nbt.getDouble("Z").orElse(0.0), nbt.getDouble("Yaw").orElse(0.0).floatValue(), 0.0F);
		this.persistent = nbt.method_10550("PersistenceRequired").orElse(0) == 1;
		this.readCustomData(nbt);
	}

	protected void writeCustomData(class_2487 nbt) {
	}

	protected void readCustomData(class_2487 nbt) {
	}

	public class_1299<?> getType() {
		return this.type;
	}

	public UUID getUuid() {
		return this.uuid;
	}

	public double getX() {
		return this.x;
	}

	public double getY() {
		return this.y;
	}

	public double getZ() {
		return this.z;
	}

	public boolean isInitialized() {
		return this.initialized;
	}

	public boolean isPersistent() {
		return this.persistent;
	}
}
