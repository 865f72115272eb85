/*
 * Form that edits one PointConfig in place. m_7856_ builds the input boxes, filled from the point
 * with two decimals, plus a button that cycles the interpolation mode and save and cancel buttons;
 * it also records the row heights that render uses for its labels. Save parses all eight boxes
 * before writing anything, so one bad number leaves the point unchanged and keeps the form open.
 * Cancel or close returns to the parent without touching the point.
 */
package net.soltedex.nlibcutscene.cutscene.screen;

import net.soltedex.nlibcutscene.cutscene.InterpolationType;
import net.soltedex.nlibcutscene.cutscene.PointConfig;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;

/**
 * Настройки точки с современным дизайном
 */
public class PointSettingsScreen extends ModernGUI {
    private final PointConfig point;
    private final Screen parent;

    // Поля ввода
    private EditBox xIn, yIn, zIn;
    private EditBox yawIn, pitchIn, rollIn;
    private EditBox durMove, durHold;

    // Кнопка режима
    private ModernButton interpBtn;
    /**
     * The mode is kept here and written to the point only when it is saved.
     */
    private InterpolationType currentInterp;

    /**
     * These are set in m_7856_ and read by render, so labels are placed correctly only after
     * initialization.
     */
    private int row1Y, row2Y, row3Y;

    public PointSettingsScreen(String name, PointConfig point, int index, Screen parent) {
        super(Component.m_237113_("Точка #" + (index + 1)));
        this.point = point;
        this.parent = parent;
        this.currentInterp = InterpolationType.fromString(point.interpolation);
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        // fieldW = (360 - 60) / 3 = 100, giving boxes at x + 20, x + 130 and x + 240 with 10-pixel
        // gaps; halfW = (360 - 50) / 2 = 155.
        int w = 360;
        int h = 340;
        int x = (this.f_96543_ - w) / 2;
        int y = (this.f_96544_ - h) / 2;

        int curY = y + 40;

        // Кнопка Get Position
        this.m_142416_(new ModernButton(x + 20, curY, w - 40, 20, Component.m_237113_("Взять позицию игрока"), b -> copyFromPlayer()));
        curY += 35;

        // Ряд 1: Координаты
        row1Y = curY; // Для лейбла
        curY += 12;

        int fieldW = (w - 40 - 20) / 3;
        this.xIn = addBox(x + 20, curY, fieldW, point.x);
        this.yIn = addBox(x + 20 + fieldW + 10, curY, fieldW, point.y);
        this.zIn = addBox(x + 20 + (fieldW * 2) + 20, curY, fieldW, point.z);
        curY += 35;

        // Ряд 2: Повороты
        row2Y = curY;
        curY += 12;

        this.yawIn = addBox(x + 20, curY, fieldW, point.yaw);
        this.pitchIn = addBox(x + 20 + fieldW + 10, curY, fieldW, point.pitch);
        this.rollIn = addBox(x + 20 + (fieldW * 2) + 20, curY, fieldW, point.roll);
        curY += 35;

        // Ряд 3: Тайминги
        row3Y = curY;
        curY += 12;

        int halfW = (w - 40 - 10) / 2;
        this.durMove = addBox(x + 20, curY, halfW, point.moveDuration);
        this.durHold = addBox(x + 20 + halfW + 10, curY, halfW, point.holdDuration);
        curY += 40;

        // Кнопка смены режима
        this.interpBtn = new ModernButton(x + 20, curY, w - 40, 20, getInterpText(), b -> cycleInterpolation());
        this.m_142416_(interpBtn);
        curY += 40;

        // Кнопки действий
        this.m_142416_(new ModernButton(x + 20, curY, halfW, 20, Component.m_237113_("Сохранить"), b -> save()));
        this.m_142416_(new ModernButton(x + 20 + halfW + 10, curY, halfW, 20, Component.m_237113_("Отмена"), b -> this.m_7379_()));
    }

    private Component getInterpText() {
        return Component.m_237113_("Интерполяция: " + currentInterp.getDisplayName().getString());
    }

    private void cycleInterpolation() {
        var values = InterpolationType.values();
        // The index wraps, so the last constant cycles back to the first.
        int nextIndex = (currentInterp.ordinal() + 1) % values.length;
        currentInterp = values[nextIndex];
        interpBtn.m_93666_(getInterpText());
    }

    private EditBox addBox(int x, int y, int w, double val) {
        // Values are formatted with String.format, whose separator follows the default locale and
        // may be a comma; the parse helpers accept that comma.
        EditBox box = new EditBox(f_96547_, x, y, w, 18, Component.m_237119_());
        box.m_94144_(String.format("%.2f", val));
        this.m_142416_(box);
        return box;
    }

    private void copyFromPlayer() {
        // Only position, yaw and pitch text is filled in; roll and the durations stay as they are,
        // and the point itself changes only on save.
        LocalPlayer p = Minecraft.m_91087_().f_91074_;
        if (p != null) {
            xIn.m_94144_(String.format("%.2f", p.m_20185_()));
            yIn.m_94144_(String.format("%.2f", p.m_20186_() + p.m_20192_()));
            zIn.m_94144_(String.format("%.2f", p.m_20189_()));
            yawIn.m_94144_(String.format("%.1f", p.m_146908_()));
            pitchIn.m_94144_(String.format("%.1f", p.m_146909_()));
        }
    }

    private void save() {
        try {
            // Every box is parsed before any field is assigned, so one bad entry, including an
            // empty box, throws before the point is altered.
            double x = parseDouble(xIn), y = parseDouble(yIn), z = parseDouble(zIn);
            float yaw = parseFloat(yawIn), pitch = parseFloat(pitchIn), roll = parseFloat(rollIn);
            double move = parseDouble(durMove), hold = parseDouble(durHold);
            point.x = x; point.y = y; point.z = z;
            point.yaw = yaw; point.pitch = pitch; point.roll = roll;
            point.moveDuration = move; point.holdDuration = hold;
            // The mode is stored as the lower-cased enum constant name.
            point.interpolation = currentInterp.name().toLowerCase();
            // The form closes only after a successful save.
            m_7379_();
        } catch (NumberFormatException e) {
            if (f_96541_.f_91074_ != null) f_96541_.f_91074_.m_5661_(Component.m_237113_("§cНеверное число: " + e.getMessage()), false);
        }
    }

    /**
     * Only commas are changed to dots, so "3,25" parses as 3.25.
     */
    private double parseDouble(EditBox box) { return Double.parseDouble(box.m_94155_().replace(',', '.')); }
    private float parseFloat(EditBox box) { return Float.parseFloat(box.m_94155_().replace(',', '.')); }

    /**
     * The label positions repeat the layout formulas from m_7856_: the Y label sits at x + 20 +
     * 100 + 12 = x + 132, two pixels inside its box at x + 130.
     */
    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        int w = 360;
        int h = 340;
        int x = (this.f_96543_ - w) / 2;
        int y = (this.f_96544_ - h) / 2;

        m_280273_(guiGraphics);
        renderModernPanel(guiGraphics, x, y, w, h);
        drawTitle(guiGraphics, m_96636_().getString(), x, y, w);

        int labelCol = 0xFFAAAAAA; // Тускло-серый
        guiGraphics.m_280056_(f_96547_, "X", x + 22, row1Y, labelCol, false);
        guiGraphics.m_280056_(f_96547_, "Y", x + 20 + ((w - 40 - 20)/3) + 12, row1Y, labelCol, false);
        guiGraphics.m_280056_(f_96547_, "Z", x + 20 + (((w - 40 - 20)/3) * 2) + 22, row1Y, labelCol, false);

        guiGraphics.m_280056_(f_96547_, "Yaw", x + 22, row2Y, labelCol, false);
        guiGraphics.m_280056_(f_96547_, "Pitch", x + 20 + ((w - 40 - 20)/3) + 12, row2Y, labelCol, false);
        guiGraphics.m_280056_(f_96547_, "Roll", x + 20 + (((w - 40 - 20)/3) * 2) + 22, row2Y, labelCol, false);

        guiGraphics.m_280056_(f_96547_, "Время движения (сек)", x + 22, row3Y, labelCol, false);
        int hw = (w - 40 - 10) / 2;
        guiGraphics.m_280056_(f_96547_, "Пауза (сек)", x + 20 + hw + 12, row3Y, labelCol, false);

        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    @Override
    public void m_7379_() {
        // The point is not modified here, so Cancel discards unsaved text.
        f_96541_.m_91152_(parent);
    }
}
