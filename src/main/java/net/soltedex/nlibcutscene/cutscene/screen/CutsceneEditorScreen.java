/*
 * Menu for one named cutscene, drawn as a centered 240×260 panel. m_7856_ stacks six full-width
 * buttons in a column. Each button opens another screen for this cutscene, sends the "startct
 * <name>" command, or navigates to choosing or creating a cutscene. The settings and point-editor
 * screens receive this instance; the recording screen receives only the name.
 */
package net.soltedex.nlibcutscene.cutscene.screen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class CutsceneEditorScreen extends ModernGUI {
    private final String cutsceneName;

    public CutsceneEditorScreen(String cutsceneName) {
        super(Component.m_237113_("Редактор катсцены"));
        this.cutsceneName = cutsceneName;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        int w = 240, h = 260;
        int x = (this.f_96543_ - w) / 2;
        int y = (this.f_96544_ - h) / 2;
        int bw = 200, bx = x + 20;
        // Buttons sit 25 pixels apart inside a group, with a 35-pixel gap between groups. Their
        // tops are at y+35, 60, 85, 120, 155 and 180.
        int curY = y + 35;

        this.m_142416_(new ModernButton(bx, curY, bw, 20, Component.m_237113_("Записать движения"), b -> openRecordingScreen()));
        curY += 25;
        this.m_142416_(new ModernButton(bx, curY, bw, 20, Component.m_237113_("Редактировать точки"), b -> editPoints()));
        curY += 25;
        this.m_142416_(new ModernButton(bx, curY, bw, 20, Component.m_237113_("Настройки (Время/Интерп)"), b -> openSettings()));
        curY += 35;
        this.m_142416_(new ModernButton(bx, curY, bw, 20, Component.m_237113_("Воспроизвести"), b -> playCutscene()));
        
        // Навигация
        curY += 35;
        this.m_142416_(new ModernButton(bx, curY, bw, 20, Component.m_237113_("←"), b -> openCutsceneSelection()));
        curY += 25;
        this.m_142416_(new ModernButton(bx, curY, bw, 20, Component.m_237113_("Создать новую"), b -> openCreationScreen()));
    }

    private void editPoints() { Minecraft.m_91087_().m_91152_(new PointEditorScreen(cutsceneName, this)); }
    private void openRecordingScreen() { Minecraft.m_91087_().m_91152_(new CutsceneRecordingScreen(cutsceneName)); }
    /**
     * Sends "startct " plus the name as a command through f_91074_.f_108617_, then closes this
     * screen.
     */
    private void playCutscene() { Minecraft.m_91087_().f_91074_.f_108617_.m_246623_("startct " + cutsceneName); this.m_7379_(); }
    private void openSettings() { Minecraft.m_91087_().m_91152_(new CutsceneSettingsScreen(cutsceneName, this)); }
    
    private void openCutsceneSelection() { Minecraft.m_91087_().m_91152_(new CutsceneSelectionScreen(selectedName -> {
        // A null selection does nothing; otherwise a new editor opens for the chosen name.
        if (selectedName != null) Minecraft.m_91087_().m_91152_(new CutsceneEditorScreen(selectedName));
    }, this)); }
    
    private void openCreationScreen() { Minecraft.m_91087_().m_91152_(new CutsceneCreationScreen()); }

    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
        // These must match w and h in m_7856_, or the buttons will not line up with the panel.
        int w = 240, h = 260;
        m_280273_(g);
        renderModernPanel(g, (this.f_96543_ - w) / 2, (this.f_96544_ - h) / 2, w, h);
        drawTitle(g, cutsceneName, (this.f_96543_ - w) / 2, (this.f_96544_ - h) / 2, w);
        super.m_88315_(g, mx, my, pt);
    }
}
