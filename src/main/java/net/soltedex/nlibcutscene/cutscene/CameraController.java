/*
 * Moves the client's current camera to a CameraState's position, yaw and pitch through the
 * CameraAccessor mixin. It does nothing when the state or any client object it reads is null.
 */
package net.soltedex.nlibcutscene.cutscene;

import net.soltedex.nlibcutscene.cutscene.camera.CameraState;
import net.soltedex.nlibcutscene.mixin.CameraAccessor;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.world.phys.Vec3;

public class CameraController {

    public static void applyCameraState(CameraState state) {
        if (state == null) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc == null || mc.f_91074_ == null || mc.f_91063_ == null) {
            return;
        }

        Camera camera = mc.f_91063_.m_109153_();
        if (camera == null) return;

        try {
            ((CameraAccessor) camera).invokeSetPosition(new Vec3(state.x, state.y, state.z));
            ((CameraAccessor) camera).invokeSetRotation(state.yaw, state.pitch);

        } catch (Exception e) {
            // Exceptions from the accessor calls are caught and printed, so a failed update never
            // reaches the caller. A position that was set before the failure stays set.
            System.err.println("CameraController error: " + e.getMessage());
        }
    }
}
