/*
 * Abstract base screen that supplies shared drawing helpers for its subclasses. It offers a fixed
 * full-screen gradient backdrop, which the m_280273_ override routes to renderModernBackground,
 * and a time-driven hue backdrop with a drifting grid. It also draws a shadowed panel with a
 * border and header strip, a centered title, and an inner outline-style button. Subclasses call
 * these from their own render in a set order: background, panel, title, then the inherited render,
 * so that widgets land on top.
 */
package net.soltedex.nlibcutscene.cutscene.screen;

import java.awt.Color;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Базовый класс экранов с минималистичным дизайном
 */
public abstract class ModernGUI extends Screen {

    // Цвета для modern дизайна
    protected static final int COLOR_PANEL_BG = 0xE61E1E24;        // Полупрозрачный тёмный фон
    /**
     * All colors are packed ARGB ints with alpha in the top byte, so 0xFF.. is fully opaque.
     */
    protected static final int COLOR_PANEL_BORDER = 0xFF4A4A5A;    // Синеватый серый
    protected static final int COLOR_HEADER_BG = 0xFF25252E;       // Ещё темнее
    protected static final int COLOR_TEXT_WHITE = 0xFFFFFFFF;

    protected ModernGUI(Component title) {
        super(title);
    }

    /**
     * Replaces the inherited background drawing with the fixed gradient; subclasses call this
     * explicitly at the start of their render.
     */
    @Override
    public void m_280273_(GuiGraphics guiGraphics) {
        renderModernBackground(guiGraphics);
    }

    protected void renderModernBackground(GuiGraphics guiGraphics) {
        // Полноэкранное затемнение градиентом
        guiGraphics.m_280024_(0, 0, this.f_96543_, this.f_96544_, 0xD0060A12, 0xE0120619);
    }

    /**
     * Дополнительный метод для "Динамического фона".
     */
    protected void renderAnimatedBackground(GuiGraphics guiGraphics) {
        // One clock read feeds both hues, so they stay exactly half a cycle apart: at a time
        // ending in 2500 ms, hue1 is 0.25 and hue2 is (7500 % 10000) / 10000 = 0.75.
        long time = System.currentTimeMillis();
        // Полный цикл оттенков за 10 секунд
        float hue1 = (time % 10000) / 10000f;
        float hue2 = ((time + 5000) % 10000) / 10000f;

        int col1 = Color.HSBtoRGB(hue1, 0.6f, 0.2f); // Приглушенный цвет
        int col2 = Color.HSBtoRGB(hue2, 0.5f, 0.3f);

        // Добавляем альфу
        col1 = 0xFF000000 | (col1 & 0xFFFFFF);
        // Masking to the low 24 bits and OR-ing 0xFF000000 forces the top byte to opaque whatever
        // HSBtoRGB put there.
        col2 = 0xFF000000 | (col2 & 0xFFFFFF);

        // The screen extents f_96543_ and f_96544_ are the same values the subclasses use to
        // center their panels, so the gradient covers the whole screen.
        guiGraphics.m_280024_(0, 0, this.f_96543_, this.f_96544_, col1, col2);

        // Добавим сетку (Грид) для эффекта "HUD"
        renderGrid(guiGraphics);
    }

    /**
     * The offset advances one pixel every 50 ms and wraps at 40; because the spacing is also 40,
     * the wrap is invisible. At 1,234,567 ms, 24691 % 40 = 11, so vertical lines sit at x = 11,
     * 51, 91 and so on.
     */
    private void renderGrid(GuiGraphics g) {
        int gridSize = 40;
        int color = 0x10FFFFFF; // Очень прозрачный белый
        long offset = (System.currentTimeMillis() / 50) % gridSize; // Медленное движение сетки

        for(int x = 0; x < f_96543_; x += gridSize) {
            g.m_280315_((int)(x + offset), 0, f_96544_, color);
        }
        for(int y = 0; y < f_96544_; y += gridSize) {
            g.m_280656_(0, f_96543_, (int)(y + offset), color);
        }
    }

    /**
     * Рисует современную панель (Более тёмную, с тенью)
     */
    protected void renderModernPanel(GuiGraphics guiGraphics, int x, int y, int width, int height) {
        // Тень (смещена вправо-вниз, чёрная полупрозрачная)
        guiGraphics.m_280509_(x + 6, y + 6, x + width + 4, y + height + 4, 0x60000000);

        // Тело панели
        guiGraphics.m_280509_(x, y, x + width, y + height, COLOR_PANEL_BG);

        // Тонкая рамка (лучше заметна)
        guiGraphics.m_280656_(x, x + width - 1, y, COLOR_PANEL_BORDER);
        // The bottom and side lines use width - 1 and height - 1, so the one-pixel outline stays
        // inside the filled body rectangle.
        guiGraphics.m_280656_(x, x + width - 1, y + height - 1, COLOR_PANEL_BORDER);
        guiGraphics.m_280315_(x, y, y + height, COLOR_PANEL_BORDER);
        guiGraphics.m_280315_(x + width - 1, y, y + height, COLOR_PANEL_BORDER);

        // Header (Полоска сверху)
        guiGraphics.m_280509_(x + 1, y + 1, x + width - 1, y + 24, COLOR_HEADER_BG);
        // The header fill runs from y + 1 to y + 24 inside the outline, and this line divides it
        // from the body; drawTitle's y + 8 places its text within this strip.
        guiGraphics.m_280656_(x, x + width - 1, y + 24, COLOR_PANEL_BORDER);
    }

    /**
     * Рисует большой заголовок
     */
    protected void drawTitle(GuiGraphics guiGraphics, String title, int panelX, int panelY, int panelWidth) {
        // The text is centered on the panel's midpoint: a 440-wide panel at x = 207 centers the
        // title on 427.
        guiGraphics.m_280653_(
                this.f_96547_,
                Component.m_237113_(title),
                panelX + panelWidth / 2,
                panelY + 8,
                COLOR_TEXT_WHITE
        );
    }

    // Вспомогательный класс для кнопок
    public class ModernButton extends Button {
        /**
         * This is a non-static inner class, so it can reach the enclosing screen's font through
         * ModernGUI.this and can only be built from a ModernGUI instance.
         */
        public ModernButton(int x, int y, int width, int height, Component message, OnPress onPress) {
            super(x, y, width, height, message, onPress, Button.f_252438_);
        }

        /**
         * Hover selects brighter text and border colors and adds a faint fill. The label is
         * centered horizontally and placed (height - 8) / 2 pixels down, which is 6 for a 20-high
         * button.
         */
        @Override
        public void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
            boolean hovered = this.m_198029_();
            int textColor = hovered ? COLOR_TEXT_WHITE : 0xFFAAAAAA;
            int borderColor = hovered ? 0xFFFFFFFF : 0x40AAAAAA;

            // Фон кнопки (подсветка при наведении)
            if (hovered) {
                // Светлый полупрозрачный фон
                g.m_280509_(this.m_252754_(), this.m_252907_(), this.m_252754_() + f_93618_, this.m_252907_() + f_93619_, 0x10FFFFFF);
            }

            // Рамка
            g.m_280637_(this.m_252754_(), this.m_252907_(), f_93618_, f_93619_, borderColor);

            // Текст
            g.m_280653_(ModernGUI.this.f_96547_, this.m_6035_(), this.m_252754_() + f_93618_ / 2, this.m_252907_() + (f_93619_ - 8) / 2, textColor);
        }
    }

    /**
     * Returns false for every subclass that does not override it.
     */
    @Override
    public boolean m_7043_() {
        return false;
    }
}
