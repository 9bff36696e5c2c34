/*
 * Redirects the Optional.ifPresent call in class_3499's spawnEntities so each present entity still
 * goes through the original consumer, and each class_1646 among them gains extra copies. A copy is
 * built from the original's NBT without its UUID, created via class_1299.method_5892 in the world
 * from method_8410, and passed to world.method_30771.
 */
package mittel.make_village_great_again.mixin;

import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1646;
import net.minecraft.class_2338;
import net.minecraft.class_2415;
import net.minecraft.class_2470;
import net.minecraft.class_2487;
import net.minecraft.class_3341;
import net.minecraft.class_3499;
import net.minecraft.class_3730;
import net.minecraft.class_5425;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(class_3499.class)
public abstract class StructureTemplateMixin {
    /**
     * With 2, each spawned class_1646 ends up as three entities in total.
     */
    private static final int EXTRA_VILLAGERS_PER_STRUCTURE_SPAWN = 2;

    /**
     * The trailing parameters mirror spawnEntities' arguments, which Mixin appends after the
     * ifPresent receiver and consumer.
     */
    @Redirect(
            method = "spawnEntities",
            at = @At(
                    value = "INVOKE",
                    target = "Ljava/util/Optional;ifPresent(Ljava/util/function/Consumer;)V"
            )
    )
    private void makeVillageGreatAgain$tripleStructureVillagers(Optional<class_1297> optionalEntity, Consumer<class_1297> originalSpawner, class_5425 world, class_2338 pos, class_2415 mirror, class_2470 rotation, class_2338 pivot, class_3341 area, boolean initializeMobs) {
        optionalEntity.ifPresent(original -> {
            // This runs first for every entity, so other types spawn exactly as before.
            originalSpawner.accept(original);
            if (!(original instanceof class_1646)) {
                return;
            }

            for (int copyIndex = 0; copyIndex < EXTRA_VILLAGERS_PER_STRUCTURE_SPAWN; copyIndex++) {
                class_2487 nbt = new class_2487();
                original.method_5662(nbt);
                // Drop the UUID so each copy is created with a fresh one
                nbt.method_10551("UUID");

                // If creation fails or yields something other than a class_1646, nothing is added
                // for this copy.
                class_1299.method_5892(nbt, world.method_8410(), class_3730.field_16474)
                        .filter(class_1646.class::isInstance)
                        .ifPresent(world::method_30771);
            }
        });
    }
}
