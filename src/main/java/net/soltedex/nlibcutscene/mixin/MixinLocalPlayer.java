/*
 * During an active cutscene, sets several of the local player's values to zero or false inside
 * aiStep, right after the call to Input.tick, so the rest of aiStep works with those cleared
 * values.
 */
package net.soltedex.nlibcutscene.mixin;

import net.soltedex.nlibcutscene.cutscene.CutsceneManager;
import net.minecraft.client.player.LocalPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LocalPlayer.class)
public class MixinLocalPlayer {

    /**
     * Shift AFTER places the hook just past the Input.tick(ZF)V call, so anything that call wrote
     * is overwritten before aiStep goes on.
     */
    @Inject(method = "aiStep", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/player/Input;tick(ZF)V", shift = At.Shift.AFTER))
    private void onAiStep(CallbackInfo ci) {
        // Обнуляем флаги прыжка и движения ПОСЛЕ чтения ввода
        if (CutsceneManager.isCutsceneActive()) {
            // Cast through Object, since the mixin class is not a LocalPlayer subtype at compile
            // time.
            LocalPlayer player = (LocalPlayer)(Object)this;
            player.f_20900_ = 0.0F;
            player.f_20901_ = 0.0F;
            player.f_20902_ = 0.0F;
            // The fields of f_108618_ are written only when it is non-null, so a missing object is
            // skipped.
            if (player.f_108618_ != null) {
                player.f_108618_.f_108566_ = 0.0F;
                player.f_108618_.f_108567_ = 0.0F;
                player.f_108618_.f_108568_ = false;
                player.f_108618_.f_108569_ = false;
                player.f_108618_.f_108570_ = false;
                player.f_108618_.f_108571_ = false;
                player.f_108618_.f_108572_ = false;
                player.f_108618_.f_108573_ = false;
            }
        }
    }
}
