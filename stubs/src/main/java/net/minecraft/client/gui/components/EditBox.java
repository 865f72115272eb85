// Stand-in for net.minecraft.client.gui.components.EditBox (Minecraft): a text field typed at its end.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void m_94199_(int maxLength) {
        this.maxLength = maxLength;
        if (value.length() > maxLength) m_94144_(value.substring(0, maxLength));
    }

    public void m_94151_(Consumer<String> responder) {
        this.responder = responder;
    }

    public void m_94144_(String text) {
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        if (responder != null) responder.accept(value);
    }

    public String m_94155_() {
        return value;
    }

    private boolean canConsumeInput() {
        return f_93624_ && f_93623_ && m_93696_();
    }

    @Override
    public boolean m_5534_(char codePoint, int modifiers) {
        if (!canConsumeInput() || Character.isISOControl(codePoint)) return false;
        // Appends at the end only; Minecraft's box inserts at its cursor and replaces any selected
        // text.
        if (value.length() < maxLength) m_94144_(value + codePoint);
        return true;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (!canConsumeInput()) return false;
        // Backspace is the only key handled; Minecraft's box also handles Delete, the arrows,
        // Home, End and clipboard shortcuts.
        if (keyCode == GLFW.GLFW_KEY_BACKSPACE) {
            if (!value.isEmpty()) m_94144_(value.substring(0, value.length() - 1));
            return true;
        }
        return false;
    }

    @Override
    protected void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        guiGraphics.m_280509_(m_252754_(), m_252907_(), m_252754_() + f_93618_, m_252907_() + f_93619_, m_93696_() ? 0xFFFFFFFF : 0xFFA0A0A0);
        guiGraphics.m_280056_(font, value, m_252754_() + 4, m_252907_() + (f_93619_ - 8) / 2, f_93623_ ? 0xFFE0E0E0 : 0xFF707070, true);
    }

    @Override
    protected void m_168797_(NarrationElementOutput narrationElementOutput) {
    }
}
