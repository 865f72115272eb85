// Stand-in for net.minecraft.client.player.KeyboardInput (Minecraft): reads the window's movement keys each tick.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import org.lwjgl.glfw.GLFW;

public class KeyboardInput extends Input {
    private static boolean held(int key) {
        return GLFW.glfwGetKey(Minecraft.m_91087_().m_91268_().m_85439_(), key) == GLFW.GLFW_PRESS;
    }

    /** W/S/A/D and space, as the game's default key mappings; the stand-in does not slow down. */
    @Override
    public void m_214106_(boolean slow, float slowFactor) {
        f_108568_ = held(GLFW.GLFW_KEY_W);
        f_108569_ = held(GLFW.GLFW_KEY_S);
        f_108570_ = held(GLFW.GLFW_KEY_A);
        f_108571_ = held(GLFW.GLFW_KEY_D);
        f_108567_ = f_108568_ == f_108569_ ? 0.0F : f_108568_ ? 1.0F : -1.0F;
        f_108566_ = f_108570_ == f_108571_ ? 0.0F : f_108570_ ? 1.0F : -1.0F;
        // shiftKeyDown stays false; Minecraft reads the sneak key.
        f_108572_ = held(GLFW.GLFW_KEY_SPACE);
    }
}
