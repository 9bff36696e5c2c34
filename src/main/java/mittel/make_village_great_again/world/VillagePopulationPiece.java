/*
 * Places villagers at points derived from a list of house pieces. On construction the houses are
 * shuffled, up to four points per house are chosen with a cap of 450, and the coordinates are kept
 * in three parallel int arrays that are saved to and read back from NBT. During generation, only
 * points whose x and z fall inside the chunk box being built are handled. Each such point is
 * shifted to a nearby free spot, and a villager is created, positioned and initialised there,
 * sometimes given a starting profession, then added to the world.
 */
package mittel.make_village_great_again.world;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1299;
import net.minecraft.class_1646;
import net.minecraft.class_1923;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2487;
import net.minecraft.class_2794;
import net.minecraft.class_3341;
import net.minecraft.class_3443;
import net.minecraft.class_3730;
import net.minecraft.class_3790;
import net.minecraft.class_3852;
import net.minecraft.class_5138;
import net.minecraft.class_5281;
import net.minecraft.class_5321;
import net.minecraft.class_5819;
import net.minecraft.class_6625;
import net.minecraft.class_6880;
import net.minecraft.class_7924;

public final class VillagePopulationPiece extends class_3443 {
	/**
	 * At four per house, 30 houses give 120 points; the cap below only takes effect from 113
	 * houses upward, since 113*4=452.
	 */
	private static final int TARGET_RESIDENTS_PER_BUILDING = 4;
	private static final int MAX_POPULATION = 450;
	/**
	 * The pool used when a spawned villager gets a starting profession; it has 13 entries, so each
	 * is picked with chance 1 in 13.
	 */
	private static final List<class_5321<class_3852>> STARTING_PROFESSIONS = List.of(
		class_3852.field_17052,
		class_3852.field_17053,
		class_3852.field_17054,
		class_3852.field_17055,
		class_3852.field_17056,
		class_3852.field_17057,
		class_3852.field_17058,
		class_3852.field_17059,
		class_3852.field_17060,
		class_3852.field_17061,
		class_3852.field_17063,
		class_3852.field_17064,
		class_3852.field_17065
	);

	/**
	 * The same index across all three arrays is one spawn point; size() reads only spawnX's
	 * length.
	 */
	private final int[] spawnX;
	private final int[] spawnY;
	private final int[] spawnZ;

	/**
	 * Spawn points are computed before the private constructor runs, so the bounding box can be
	 * derived from them in the superclass call.
	 */
	public VillagePopulationPiece(List<class_3790> houses, class_5819 random) {
		this(createSpawnPositions(houses, random));
	}

	private VillagePopulationPiece(List<class_2338> spawnPositions) {
		super(ModWorldgen.VILLAGE_POPULATION_PIECE, 0, createBoundingBox(spawnPositions));
		this.spawnX = new int[spawnPositions.size()];
		this.spawnY = new int[spawnPositions.size()];
		this.spawnZ = new int[spawnPositions.size()];

		for (int i = 0; i < spawnPositions.size(); ++i) {
			class_2338 spawnPosition = spawnPositions.get(i);
			this.spawnX[i] = spawnPosition.method_10263();
			this.spawnY[i] = spawnPosition.method_10264();
			this.spawnZ[i] = spawnPosition.method_10260();
		}
	}

	/**
	 * Rebuilds the piece from saved NBT; a missing key gives an empty array for that axis.
	 */
	public VillagePopulationPiece(class_2487 nbt) {
		super(ModWorldgen.VILLAGE_POPULATION_PIECE, nbt);
		this.spawnX = nbt.method_10561("SpawnX").orElseGet(() -> new int[0]);
		this.spawnY = nbt.method_10561("SpawnY").orElseGet(() -> new int[0]);
		this.spawnZ = nbt.method_10561("SpawnZ").orElseGet(() -> new int[0]);
	}

	public int size() {
		return this.spawnX.length;
	}

	private static List<class_2338> createSpawnPositions(List<class_3790> houses, class_5819 random) {
		List<class_3790> shuffledHouses = new ArrayList<>(houses);

		// Fisher-Yates shuffle driven by the supplied random; the resulting order decides which
		// houses get one resident fewer when the cap applies.
		for (int i = shuffledHouses.size() - 1; i > 0; --i) {
			int swapIndex = random.method_43048(i + 1);
			class_3790 swap = shuffledHouses.get(i);
			shuffledHouses.set(i, shuffledHouses.get(swapIndex));
			shuffledHouses.set(swapIndex, swap);
		}

		// Example: 120 houses give min(450, 480)=450 points, assigned round-robin, so every house
		// gets three and the first 90 in shuffled order get a fourth. With no houses the count is
		// 0, so the modulo below is never reached.
		int villagerCount = Math.min(MAX_POPULATION, shuffledHouses.size() * TARGET_RESIDENTS_PER_BUILDING);
		List<class_2338> spawnPositions = new ArrayList<>(villagerCount);

		for (int i = 0; i < villagerCount; ++i) {
			class_3790 house = shuffledHouses.get(i % shuffledHouses.size());
			class_3341 bounds = house.method_14935();
			// Horizontal centre of the house box by integer division (x from 10 to 15 gives 12),
			// one block above its lowest y; repeated picks of the same house produce identical
			// points.
			class_2338 spawnPosition = new class_2338(
				(bounds.method_35415() + bounds.method_35418()) / 2,
				bounds.method_35416() + 1,
				(bounds.method_35417() + bounds.method_35420()) / 2
			);
			spawnPositions.add(spawnPosition);
		}

		return spawnPositions;
	}

	/**
	 * Covers every point horizontally and spans 4 below to 8 above vertically; an empty list
	 * yields a one-block box at the origin.
	 */
	private static class_3341 createBoundingBox(List<class_2338> spawnPositions) {
		if (spawnPositions.isEmpty()) {
			return new class_3341(0, 0, 0, 0, 0, 0);
		}

		int minX = Integer.MAX_VALUE;
		int minY = Integer.MAX_VALUE;
		int minZ = Integer.MAX_VALUE;
		int maxX = Integer.MIN_VALUE;
		int maxY = Integer.MIN_VALUE;
		int maxZ = Integer.MIN_VALUE;

		for (class_2338 spawnPosition : spawnPositions) {
			minX = Math.min(minX, spawnPosition.method_10263());
			minY = Math.min(minY, spawnPosition.method_10264() - 4);
			minZ = Math.min(minZ, spawnPosition.method_10260());
			maxX = Math.max(maxX, spawnPosition.method_10263());
			maxY = Math.max(maxY, spawnPosition.method_10264() + 8);
			maxZ = Math.max(maxZ, spawnPosition.method_10260());
		}

		return new class_3341(minX, minY, minZ, maxX, maxY, maxZ);
	}

	@Override
	protected void method_14943(class_6625 context, class_2487 nbt) {
		nbt.method_10539("SpawnX", this.spawnX);
		nbt.method_10539("SpawnY", this.spawnY);
		nbt.method_10539("SpawnZ", this.spawnZ);
	}

	@Override
	public void method_14931(
		class_5281 world,
		class_5138 structureAccessor,
		class_2794 chunkGenerator,
		class_5819 random,
		class_3341 chunkBox,
		class_1923 chunkPos,
		class_2338 pivot
	) {
		// Only x and z are compared with the chunk box, so a point is handled only while the box
		// containing its column is being built; y is not checked.
		for (int i = 0; i < this.spawnX.length; ++i) {
			int x = this.spawnX[i];
			int z = this.spawnZ[i];
			if (x < chunkBox.method_35415() || x > chunkBox.method_35418() || z < chunkBox.method_35417() || z > chunkBox.method_35420()) {
				continue;
			}

			class_2338 spawnPosition = findSafePosition(world, new class_2338(x, this.spawnY[i], z));
			class_1646 villager = class_1299.field_6077.method_5883(world.method_8410(), class_3730.field_16474);
			// Entity creation can return null, in which case the point is skipped.
			if (villager == null) {
				continue;
			}

			// Centres the villager on the block (+0.5) with a random yaw from 0 to 360 degrees and
			// zero pitch, then initialises it using the world's value at that position.
			villager.method_5808(spawnPosition.method_10263() + 0.5, spawnPosition.method_10264(), spawnPosition.method_10260() + 0.5, random.method_43057() * 360.0F, 0.0F);
			villager.method_5943(world, world.method_8404(spawnPosition), class_3730.field_16474, null);

			// nextInt(10) < 6 gives a 60% chance; the chosen key is resolved through the world's
			// profession registry before it is applied to the villager's data.
			if (random.method_43048(10) < 6) {
				class_5321<class_3852> professionKey = STARTING_PROFESSIONS.get(random.method_43048(STARTING_PROFESSIONS.size()));
				class_2378<class_3852> professionRegistry = world.method_30349().method_30530(class_7924.field_41234);
				class_6880<class_3852> profession = professionRegistry.method_46747(professionKey);
				villager.method_7195(villager.method_7231().method_16921(profession));
				villager.method_19625(1);
			}

			world.method_30771(villager);
		}
	}

	/**
	 * Checks square rings of radius 0 to 3 (inner cells are checked again at each radius) and, in
	 * each column, heights from 2 below to 6 above the origin. It returns the first spot that is
	 * free along with the block above it and that has a solid block below. If no spot qualifies,
	 * the origin is returned unchanged.
	 */
	private static class_2338 findSafePosition(class_5281 world, class_2338 origin) {
		for (int radius = 0; radius <= 3; ++radius) {
			for (int dx = -radius; dx <= radius; ++dx) {
				for (int dz = -radius; dz <= radius; ++dz) {
					for (int dy = -2; dy <= 6; ++dy) {
						class_2338 candidate = origin.method_10069(dx, dy, dz);
						if (world.method_8320(candidate).method_26215()
							&& world.method_8320(candidate.method_10084()).method_26215()
							&& world.method_8320(candidate.method_10074()).method_26212(world, candidate.method_10074())) {
							return candidate;
						}
					}
				}
			}
		}

		return origin;
	}
}
