/*
 * While a cutscene is active, this replaces the camera's setup with the pose held in
 * CutsceneManager's CameraState, optionally shifted by a time-based shake, and stops the camera's
 * tick from running. The setup hook cancels the normal method only when a CameraState exists, so a
 * null state falls back to the normal setup. Both hooks check isCutsceneActive on every call, so
 * normal behaviour returns as soon as the cutscene ends.
 */
package net.soltedex.nlibcutscene.mixin;

import net.soltedex.nlibcutscene.cutscene.CutsceneManager;
import net.soltedex.nlibcutscene.cutscene.camera.CameraState;
import net.minecraft.client.Camera;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Camera.class)
public class MixinCamera {

    @Inject(method = "setup", at = @At("HEAD"), cancellable = true)
    private void onSetup(BlockGetter level, Entity entity, boolean detached, boolean thirdPerson, float partialTick, CallbackInfo ci) {
        if (CutsceneManager.isCutsceneActive()) {
            CameraState cameraState = CutsceneManager.getCameraState();
            if (cameraState != null) {
                // The cast goes through Object because the mixin class is not a Camera subtype at
                // compile time.
                Camera camera = (Camera)(Object)this;
                double shakeX = 0, shakeY = 0, shakeZ = 0;
                if (cameraState.cameraShake) {
                    // The shake follows wall-clock time, not partialTick. The three divisors give
                    // different periods: with speed 1.5, X repeats about every 1047 ms, Y every
                    // 1257 ms and Z every 1676 ms, and Y moves half as far.
                    long time = System.currentTimeMillis();
                    double speed = 1.5;
                    double amplitude = cameraState.shakeIntensity;
                    shakeX = Math.sin(time / 250.0 * speed) * amplitude;
                    shakeY = Math.cos(time / 300.0 * speed) * amplitude * 0.5;
                    shakeZ = Math.sin(time / 400.0 * speed) * amplitude;
                }
                ((CameraAccessor)camera).invokeSetPosition(
                        new Vec3(cameraState.x + shakeX, cameraState.y + shakeY, cameraState.z + shakeZ)
                );
                ((CameraAccessor)camera).invokeSetRotation(cameraState.yaw, cameraState.pitch);
                ci.cancel(); // Блокируем игровую логику камеры только во время активной кат-сцены
            }
        }
    }

    /**
     * The tick is cancelled for the whole cutscene, even when setup ran normally because no
     * CameraState was available.
     */
    @Inject(method = "tick", at = @At("HEAD"), cancellable = true)
    private void onTick(CallbackInfo ci) {
        if (CutsceneManager.isCutsceneActive()) {
            ci.cancel();
        }
    }
}
