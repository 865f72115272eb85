/*
 * Client-side Forge event handlers that tie the cutscene system to the game loop. Each client tick
 * ends with CutsceneManager.updateRotation. Each camera-angle computation takes its roll from the
 * active cutscene's CameraState. Roll is the only angle changed here.
 */
package net.soltedex.nlibcutscene.cutscene;

import net.soltedex.nlibcutscene.cutscene.camera.CameraState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = "nlibcutscene", value = Dist.CLIENT)
public class CameraRollHandler {

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // The tick event fires in both the START and END phases, so this check keeps
        // updateRotation to one call per tick.
        if (event.phase == TickEvent.Phase.END) {
            CutsceneManager.updateRotation();
        }
    }

    @SubscribeEvent
    public static void onComputeCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        if (CutsceneManager.isCutsceneActive()) {
            CameraState cameraState = CutsceneManager.getCameraState();
            if (cameraState != null) {
                // Only roll is overridden. With no active cutscene or a null state, the angles the
                // game computed are left unchanged.
                event.setRoll(cameraState.getRoll());
            }
        }
    }

    @SubscribeEvent
    public static void onKeyInput(InputEvent.Key event) {
        if (CutsceneManager.isCutsceneActive()) {
            int key = event.getKey();
            int action = event.getAction();

            // Pressing R during a cutscene only logs a message; no roll state changes here.
            if (key == GLFW.GLFW_KEY_R && action == GLFW.GLFW_PRESS) {
                System.out.println("Reset roll during cutscene");
            }
        }
    }
}
