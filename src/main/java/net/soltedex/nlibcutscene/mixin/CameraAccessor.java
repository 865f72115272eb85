/*
 * Exposes Camera's setPosition and setRotation as invokers, so MixinCamera can place the camera by
 * casting to this interface.
 */
package net.soltedex.nlibcutscene.mixin;

import net.minecraft.client.Camera;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(Camera.class)
public interface CameraAccessor {
    @Invoker("setPosition")
    void invokeSetPosition(Vec3 pos);

    @Invoker("setRotation")
    void invokeSetRotation(float yRot, float xRot);
}
