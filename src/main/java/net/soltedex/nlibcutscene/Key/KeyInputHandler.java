/*
 * Turns raw client key presses into commands for the recorder returned by
 * CutsceneRecorder.getInstance(). F7 adds a point to an active recording. F8 stops and saves it,
 * then passes a new CutsceneEditorScreen for that cutscene to m_91152_ when saving succeeded. With
 * no active recording, either key instead sends a short notice through the player's m_5661_ with
 * true.
 */
package net.soltedex.nlibcutscene.Key;

import net.soltedex.nlibcutscene.cutscene.item.CutsceneRecorder;
import net.soltedex.nlibcutscene.cutscene.screen.CutsceneEditorScreen;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(Dist.CLIENT)
public class KeyInputHandler {

    @SubscribeEvent
    public static void onKeyInput(InputEvent.Key event) {
        handleCutsceneRecorderInput(event);
    }

    private static void handleCutsceneRecorderInput(InputEvent.Key event) {
        Minecraft mc = Minecraft.m_91087_();
        // Nothing happens while mc.f_91080_ is non-null or mc.f_91074_ is null, so both keys act
        // only with a player present and f_91080_ empty.
        if (mc.f_91080_ != null) return;

        if (mc.f_91074_ == null) return;

        CutsceneRecorder recorder = CutsceneRecorder.getInstance();

        // Only GLFW_PRESS counts, so holding F7 adds one point rather than one per repeat or
        // release.
        if (event.getKey() == GLFW.GLFW_KEY_F7 && event.getAction() == GLFW.GLFW_PRESS) {
            if (recorder.isRecording()) {
                recorder.addPoint();
            } else {
                mc.f_91074_.m_5661_(Component.m_237113_("§7Запись катсцены не активна"), true);
            }
        }

        if (event.getKey() == GLFW.GLFW_KEY_F8 && event.getAction() == GLFW.GLFW_PRESS) {
            if (recorder.isRecording()) {
                // Read before stopAndSave so the editor receives the name of the recording that is
                // being stopped.
                String cutsceneName = recorder.getCurrentCutsceneName();
                boolean success = recorder.stopAndSave();

                // The editor opens only when saving reports success and a name was present; a
                // failed save gets no message from this method.
                if (success && cutsceneName != null) {
                    mc.m_91152_(new CutsceneEditorScreen(cutsceneName));
                }
            } else {
                mc.f_91074_.m_5661_(Component.m_237113_("§7Нет активной записи для сохранения"), true);
            }
        }
    }

}
