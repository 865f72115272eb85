/*
 * Point editor for one named cutscene. It loads that cutscene's points into a private list that
 * the list widget and the right-hand buttons work on, guided by selectedPointIndex. Every change
 * is followed by refreshList and then updateButtons, which rebuild the rows and recompute which
 * buttons are enabled. Changes reach storage only through saveChanges. The settings button opens
 * PointSettingsScreen on the same PointConfig object, so edits made there land directly in this
 * list.
 */
package net.soltedex.nlibcutscene.cutscene.screen;

import java.util.ArrayList;
import java.util.List;

import net.soltedex.nlibcutscene.cutscene.CutsceneManager;
import net.soltedex.nlibcutscene.cutscene.PointConfig;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.ObjectSelectionList;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;

/**
 * Редактор точек (Point Editor) с современным дизайном
 * Управление точками камеры в сцене
 */
public class PointEditorScreen extends ModernGUI {
    private final String cutsceneName;
    private final Screen parentScreen;
    /**
     * This is a new list holding the loaded PointConfig objects, so adding, removing or reordering
     * here does not touch the stored config until it is saved.
     */
    private List<PointConfig> points;

    private PointListWidget pointList;
    private ModernButton deleteButton;
    private ModernButton moveUpButton;
    private ModernButton moveDownButton;
    private ModernButton editButton;

    /**
     * A value of -1 means nothing is selected; row highlighting and button enabling both read this
     * field, not the widget's own selection.
     */
    private int selectedPointIndex = -1;

    public PointEditorScreen(String cutsceneName, Screen parentScreen) {
        super(Component.m_237113_("Редактор точек"));
        this.cutsceneName = cutsceneName;
        this.parentScreen = parentScreen;
        loadCutsceneData();
    }

    private void loadCutsceneData() {
        // Any failure while loading, or a null points field, leaves an empty list, so the screen
        // still opens.
        try {
            CutsceneManager.CutsceneConfig config = CutsceneManager.loadCutsceneConfig(cutsceneName);
            this.points = config.points != null ? new ArrayList<>(config.points) : new ArrayList<>();
        } catch (Exception e) {
            this.points = new ArrayList<>();
        }
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // These sizes must match render. On an 854x480 screen the panel sits at 207,85, and the
        // list runs from y 120 to y 380.
        int w = 440;
        int h = 310;
        int x = (this.f_96543_ - w) / 2;
        int y = (this.f_96544_ - h) / 2;

        int pad = 10;
        int listW = 180;
        int listTop = y + 35;
        int listBot = y + h - 15;

        // --- List Widget ---
        this.pointList = new PointListWidget(this.f_96541_, listW, h, listTop, listBot);
        this.pointList.m_93507_(x + pad);
        this.m_142416_(pointList);
        // The entries must exist before updateButtons, which runs at the end of this method, reads
        // points and the selection.
        refreshList();

        // --- Right Panel Buttons ---
        int ctrlX = x + pad + listW + pad;
        // With the panel's 440 width this gives ctrlX = x + 200 and ctrlW = 230, so each
        // half-width button below is (230 - 5) / 2 = 112.
        int ctrlW = (x + w - pad) - ctrlX;
        int btnH = 20;
        int sp = 5;
        int curY = listTop;

        // Add
        this.m_142416_(new ModernButton(ctrlX, curY, ctrlW, btnH, Component.m_237113_("+ Добавить"), b -> addPoint()));
        curY += btnH + sp;

        // Edit
        this.editButton = new ModernButton(ctrlX, curY, ctrlW, btnH, Component.m_237113_("Настроить"), b -> openPointSettings());
        this.m_142416_(editButton);
        curY += btnH + sp * 2;

        // Move Up/Down
        int halfW = (ctrlW - sp) / 2;
        this.moveUpButton = new ModernButton(ctrlX, curY, halfW, btnH, Component.m_237113_("↑ Вверх"), b -> movePoint(-1));
        this.m_142416_(moveUpButton);

        this.moveDownButton = new ModernButton(ctrlX + halfW + sp, curY, halfW, btnH, Component.m_237113_("↓ Вниз"), b -> movePoint(1));
        this.m_142416_(moveDownButton);
        curY += btnH + sp;

        // Delete
        this.deleteButton = new ModernButton(ctrlX, curY, ctrlW, btnH, Component.m_237113_("🗑"), b -> deletePoint());
        this.m_142416_(deleteButton);

        // --- Footer Buttons ---
        int botY = y + h - 25;
        this.m_142416_(new ModernButton(ctrlX, botY, halfW, btnH, Component.m_237113_("← Назад"), b -> this.m_7379_()));
        this.m_142416_(new ModernButton(ctrlX + halfW + sp, botY, halfW, btnH, Component.m_237113_("💾 Сохр."), b -> saveChanges()));

        // This must run last, because it dereferences all four button fields assigned above.
        updateButtons();
    }

    /**
     * The entries are rebuilt from scratch and the stored index is re-selected in the widget so
     * that both views agree.
     */
    private void refreshList() {
        this.pointList.refreshList(points);
        if (selectedPointIndex >= 0) this.pointList.selectByIndex(selectedPointIndex);
    }

    /**
     * With 3 points and index 2 selected, Up is enabled but Down is not, because 2 < 2 is false;
     * with -1 selected, all four are disabled.
     */
    private void updateButtons() {
        boolean valid = selectedPointIndex >= 0 && selectedPointIndex < points.size();
        editButton.f_93623_ = valid;
        deleteButton.f_93623_ = valid;
        moveUpButton.f_93623_ = valid && selectedPointIndex > 0;
        moveDownButton.f_93623_ = valid && selectedPointIndex < points.size() - 1;
    }

    /**
     * The new point takes the player's x, y plus m_20192_, z, yaw and pitch, or keeps
     * PointConfig's defaults when there is no player. It is then given a 3-second move with
     * ease_in_out, appended, and selected.
     */
    private void addPoint() {
        PointConfig p = new PointConfig();
        LocalPlayer pl = Minecraft.m_91087_().f_91074_;
        if (pl != null) {
            p.x = pl.m_20185_(); p.y = pl.m_20186_() + pl.m_20192_();
            p.z = pl.m_20189_(); p.yaw = pl.m_146908_(); p.pitch = pl.m_146909_();
        }
        p.moveDuration = 3.0; p.interpolation = "ease_in_out";
        points.add(p);
        selectedPointIndex = points.size() - 1;
        refreshList();
        updateButtons();
        // Автоскролл вниз
        pointList.m_93410_(pointList.m_93518_());
    }

    private void deletePoint() {
        // The upper bound is not checked here; updateButtons disables the button when the index is
        // out of range.
        if (selectedPointIndex >= 0) {
            points.remove(selectedPointIndex);
            selectedPointIndex = -1;
            refreshList(); updateButtons();
        }
    }

    /**
     * Removing the point and reinserting it at newIdx swaps it with its neighbour: index 2 with
     * dir -1 removes at 2 and inserts at 1. The selection follows the moved point.
     */
    private void movePoint(int dir) {
        int newIdx = selectedPointIndex + dir;
        if (newIdx >= 0 && newIdx < points.size()) {
            PointConfig p = points.remove(selectedPointIndex);
            points.add(newIdx, p);
            selectedPointIndex = newIdx;
            refreshList(); updateButtons();
        }
    }

    private void openPointSettings() {
        if (selectedPointIndex >= 0) {
            // The same object is passed, not a copy, so saving in the settings screen changes the
            // entry in points directly; the index is only used for its title.
            f_96541_.m_91152_(new PointSettingsScreen(cutsceneName, points.get(selectedPointIndex), selectedPointIndex, this));
        }
    }

    private void saveChanges() {
        try {
            // The config is reloaded so its other fields are kept, and only points is replaced;
            // after this the config holds this very list object.
            CutsceneManager.CutsceneConfig c = CutsceneManager.loadCutsceneConfig(cutsceneName);
            c.points = points;
            CutsceneManager.saveCutsceneConfig(cutsceneName, c);
            // Визуальное подтверждение
            if (f_96541_.f_91074_ != null) f_96541_.f_91074_.m_5661_(Component.m_237113_("§aSaved!"), false);
        } catch (Exception e) {
            e.printStackTrace();
            // Failure is reported in chat with the exception message, and nothing on screen
            // changes.
            if (f_96541_.f_91074_ != null) f_96541_.f_91074_.m_5661_(Component.m_237113_("§cНе сохранено: " + e.getMessage()), false);
        }
    }

    @Override
    public void m_7379_() {
        // Both the Back button and closing this screen return to parentScreen.
        f_96541_.m_91152_(parentScreen);
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Расчет размеров
        int w = 440;
        int h = 310;
        int x = (this.f_96543_ - w) / 2;
        int y = (this.f_96544_ - h) / 2;

        // Drawing order matters: background, panel and title first, then the inherited render,
        // which draws the widgets on top. The w and h values must match m_7856_.
        m_280273_(guiGraphics);
        renderModernPanel(guiGraphics, x, y, w, h);
        drawTitle(guiGraphics, "Редактор точек: " + cutsceneName, x, y, w);

        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    // --- Widget ---
    class PointListWidget extends ObjectSelectionList<PointEntry> {
        public PointListWidget(Minecraft mc, int w, int h, int top, int bottom) {
            // itemHeight = 24
            super(mc, w, h, top, bottom, 24);
            this.m_93488_(false);
            this.m_93496_(false);
            this.m_93473_(false, 0);
        }
        public void refreshList(List<PointConfig> list) {
            this.m_93516_();
            // Each entry stores its list position, so rows must be rebuilt after any reorder for
            // their numbers and selection checks to stay correct.
            for (int i = 0; i < list.size(); i++) this.m_7085_(new PointEntry(list.get(i), i));
        }
        public void selectByIndex(int idx) {
            // The index is checked against the current entry count, so a stale index selects
            // nothing rather than throwing.
            if (idx >= 0 && idx < m_5773_()) m_6987_(m_93500_(idx));
        }

        // Стандартная подсветка выбранной строки не рисуется
        @Override
        protected void m_240140_(GuiGraphics guiGraphics, int top, int width, int height, int outerColor, int innerColor) {}

        // Ширина строки чуть меньше ширины списка
        @Override
        public int m_5759_() { return this.f_93388_ - 15; }

        // Сдвигаем полосу скролла ближе к краю, чтобы не перекрывала текст
        @Override
        protected int m_5756_() { return this.m_93520_() - 6; }
    }

    // --- Entry ---
    class PointEntry extends ObjectSelectionList.Entry<PointEntry> {
        private final PointConfig point;
        private final int index;

        /**
         * The index is fixed at creation; the row shows it as a one-based number, so index 0
         * becomes Pt #1.
         */
        public PointEntry(PointConfig p, int i) { this.point = p; this.index = i; }

        @Override
        public void m_6311_(GuiGraphics g, int idx, int top, int left, int w, int h, int mouseX, int mouseY, boolean hover, float pt) {
            // Selection is read from the screen's field, not the widget, so the highlight follows
            // selectedPointIndex.
            boolean sel = PointEditorScreen.this.selectedPointIndex == index;

            // Уменьшаем ширину подложки (left + 2, left + w - 4), чтобы были отступы ("бордюры")
            int x1 = left + 2;
            int y1 = top + 1;
            int x2 = left + w - 4; // Отступ справа
            int y2 = top + h - 1;

            int bgColor = sel ? 0x403A5AEF : (hover ? 0x15FFFFFF : 0x10000000);

            g.m_280509_(x1, y1, x2, y2, bgColor);

            // ЦЕНТРИРОВАНИЕ ПО ВЕРТИКАЛИ
            // Высота шрифта ~8px. Центр строки = top + (h / 2).
            // Текст должен начинаться на (top + h/2 - 4).
            int textY = top + (h - 8) / 2;

            // Номер точки (Слева с отступом)
            String nameText = "Pt #" + (index + 1);
            // With a 24-high row, textY = top + 8.
            g.m_280056_(PointEditorScreen.this.f_96547_, nameText, x1 + 6, textY, sel ? 0xFFFFFFFF : 0xFFAAAAAA, false);

            // Координаты (Справа с отступом)
            String coords = String.format("%.0f, %.0f, %.0f", point.x, point.y, point.z);
            // Coordinates are rounded with %.0f, so 12.6 shows as 13, and then right-aligned by
            // subtracting their pixel width from x2 - 6.
            int coordsW = PointEditorScreen.this.f_96547_.m_92895_(coords);

            // Отрисовка координат справа (с отступом 6px от края полоски)
            g.m_280056_(PointEditorScreen.this.f_96547_, coords, x2 - 6 - coordsW, textY, sel ? 0xFFDDDDDD : 0xFF888899, false);
        }

        @Override public boolean m_6375_(double x, double y, int btn) {
            // Clicking sets the screen's selection, refreshes the button states, marks the row as
            // selected in the widget, and returns true so the click is consumed.
            PointEditorScreen.this.selectedPointIndex = index;
            updateButtons();
            pointList.m_6987_(this);
            return true;
        }
        /**
         * This returns the zero-based index as plain text.
         */
        @Override public Component m_142172_() { return Component.m_237113_("" + index); }
    }
}
