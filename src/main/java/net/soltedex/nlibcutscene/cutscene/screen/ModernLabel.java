/*
 * Non-interactive text widget that draws its message at its own position in a fixed color without
 * a shadow. It is built with zero width and a height of 12, and it adds nothing to narration
 * output.
 */
package net.soltedex.nlibcutscene.cutscene.screen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

public class ModernLabel extends AbstractWidget {
    private final int color;
    private final Font font;

    public ModernLabel(int x, int y, Component message, int color) {
        super(x, y, 0, 12, message);
        this.color = color;
        // The font is taken from the client instance once, at construction, so a label can only be
        // built after the client exists.
        this.font = Minecraft.m_91087_().f_91062_;
    }

    @Override
    public void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        guiGraphics.m_280614_(font, this.m_6035_(), this.m_252754_(), this.m_252907_(), this.color, false);
    }

    @Override
    protected void m_168797_(NarrationElementOutput narrationElementOutput) {}
}
