/*
 * Hooks the return of class_5434's getStructurePosition and replaces the result, but only for
 * pools whose key path has the village town-center form. The replacement sits at the chunk center,
 * and its piece generator hands the whole layout to MedievalVillagePlanner.generate. Other pools
 * pass through unchanged, and so do calls where the original returned empty. The original
 * generator is dropped; only whether it succeeded is used.
 */
package mittel.make_village_great_again.mixin;

import java.util.Optional;

import mittel.make_village_great_again.world.MedievalVillagePlanner;

import net.minecraft.class_2338;
import net.minecraft.class_2902;
import net.minecraft.class_3195;
import net.minecraft.class_3785;
import net.minecraft.class_5434;
import net.minecraft.class_6880;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_5434.class)
public abstract class JigsawStructureMixin {
	/**
	 * Shadowed pool holder whose registry key path getVillageStyle matches.
	 */
	@Shadow
	@Final
	private class_6880<class_3785> field_37795;

	@Inject(method = "getStructurePosition", at = @At("RETURN"), cancellable = true)
	private void makeVillageGreatAgain_addStoneBrickFloor(class_3195.class_7149 context, CallbackInfoReturnable<Optional<class_3195.class_7150>> callback) {
		Optional<class_3195.class_7150> original = callback.getReturnValue();
		Optional<String> villageStyle = this.getVillageStyle();
		// An empty original is left as it is, so the replacement never makes a village where the
		// original check failed.
		if (original.isEmpty() || villageStyle.isEmpty()) {
			return;
		}

		int centerX = context.comp_568().method_33940();
		int centerZ = context.comp_568().method_33942();
		// The center height comes from the surface heightmap at the chunk center, so every planned
		// piece shares this Y.
		int centerY = context.comp_562().method_18028(centerX, centerZ, class_2902.class_2903.field_13194, context.comp_569(), context.comp_564());
		class_2338 cityCenter = new class_2338(centerX, centerY, centerZ);
		// The planner receives the same cityCenter, so roads and lots are laid out around the
		// returned position.
		callback.setReturnValue(Optional.of(new class_3195.class_7150(cityCenter, collector -> MedievalVillagePlanner.generate(context, cityCenter, villageStyle.get(), collector))));
	}

	/**
	 * Returns the segment after "village/" when the key path is village/<style>/town_centers; for
	 * example, village/plains/town_centers gives plains. A holder with no key yields empty.
	 */
	private Optional<String> getVillageStyle() {
		return this.field_37795.method_40230()
			.map(key -> key.method_29177().method_12832())
			.filter(path -> path.startsWith("village/"))
			.filter(path -> path.endsWith("/town_centers"))
			.map(path -> path.split("/")[1]);
	}
}
