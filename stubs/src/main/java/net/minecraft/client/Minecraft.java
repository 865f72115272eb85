// Stand-in for net.minecraft.client.Minecraft: the client's state as the mod reads it; chat and screens print as they change.
package net.minecraft.client;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;

public class Minecraft {
    private static Minecraft instance;

    public LocalPlayer f_91074_;
    public Screen f_91080_;
    public ClientLevel f_91073_;
    public final GameRenderer f_91063_ = new GameRenderer();
    public Entity f_91075_;
    public final Font f_91062_ = new Font();
    /** Every chat and action-bar line, as printed. */
    public final List<String> messages = new CopyOnWriteArrayList<>();

    private final Window window;
    private final RenderBuffers renderBuffers = new RenderBuffers();

    public Minecraft(Window window) {
        this.window = window;
        instance = this;
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    /**
     * A null screen just clears the screen here; Minecraft puts its title screen in instead when
     * no level is loaded, or a death screen for a dead player.
     */
    public void m_91152_(Screen screen) {
        Screen old = f_91080_;
        if (old != null && old != screen) old.m_7861_();
        f_91080_ = screen;
        if (screen != null) screen.m_6575_(this, window.m_85445_(), window.m_85446_());
        if (old != screen) System.out.println("[SCREEN] " + (screen == null ? "none" : screen.getClass().getSimpleName()));
    }

    public Window m_91268_() {
        return window;
    }

    public RenderBuffers m_91269_() {
        return renderBuffers;
    }

    public void message(String prefix, Component message) {
        String line = prefix + message.getString();
        messages.add(line);
        System.out.println(line);
    }
}
