// Stand-in for net.minecraft.client.gui.Font (Minecraft): a fixed width per character.
package net.minecraft.client.gui;

public class Font {
    public final int f_92710_ = 9;

    public int m_92895_(String text) {
        return text.length() * 6;
    }
}
