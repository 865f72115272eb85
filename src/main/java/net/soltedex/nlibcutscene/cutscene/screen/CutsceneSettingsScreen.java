/*
 * Edits the start and end transition settings of one cutscene's config and writes them back
 * through CutsceneManager.saveCutsceneConfig. The config is loaded once in the constructor. The
 * interpolation buttons change it at once, while the checkbox states and the two time fields are
 * copied into it only on save. Each column's time field and interpolation button are enabled only
 * while its checkbox is ticked, and updateActive keeps this in step on every toggle. A preview
 * button sends the "startct" command with the cutscene name.
 */
package net.soltedex.nlibcutscene.cutscene.screen;

import net.soltedex.nlibcutscene.cutscene.CutsceneManager;
import net.soltedex.nlibcutscene.cutscene.InterpolationType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Checkbox;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Modern settings screen for cutscene.
 */
public class CutsceneSettingsScreen extends ModernGUI {
    
    private final String cutsceneName;
    private final Screen parentScreen;
    private CutsceneManager.CutsceneConfig config;
    
    private Checkbox startFromPlayer, endToPlayer;
    private EditBox startTime, endTime;
    private ModernButton startInterpBtn, endInterpBtn;
    
    public CutsceneSettingsScreen(String name, Screen parent) {
        super(Component.m_237113_("Settings"));
        this.cutsceneName = name;
        this.parentScreen = parent;
        
        // If loading fails for any reason, a new CutsceneConfig with its default values is edited
        // instead.
        try { config = CutsceneManager.loadCutsceneConfig(name); }
        catch (Exception e) { config = new CutsceneManager.CutsceneConfig(); }
    }
    
    @Override
    protected void m_7856_() {
        super.m_7856_();
        int w = 380, h = 300;
        int x = (f_96543_ - w) / 2;
        int y = (f_96544_ - h) / 2;
        
        int colW = 160;
        int leftX = x + 20;
        // Two 160-wide columns sit 20 px in from each side: the left one at x+20 and the right one
        // at x + 380 - 20 - 160 = x+200.
        int rightX = x + w - 20 - colW;
        int curY = y + 45;
        
        // Start
        startFromPlayer = new Checkbox(leftX, curY, colW, 20, Component.m_237113_("Начать от игрока"), config.startFromPlayer) {
            // Runs updateActive after the checkbox's own handling, so the dependent controls
            // follow its new state.
            @Override public void m_5691_() { super.m_5691_(); updateActive(); }
        };
        m_142416_(startFromPlayer);
        curY += 25;
        
        startTime = new EditBox(f_96547_, leftX, curY, colW, 20, Component.m_237119_());
        startTime.m_94144_(String.valueOf(config.startTransitionTime));
        m_142416_(startTime);
        curY += 25;
        
        startInterpBtn = new ModernButton(leftX, curY, colW, 20, getInterpText(config.startInterpolation), b -> cycleStartInterp());
        m_142416_(startInterpBtn);
        
        // End
        curY = y + 45;
        endToPlayer = new Checkbox(rightX, curY, colW, 20, Component.m_237113_("Закончить игроком"), config.endToPlayer) {
            @Override public void m_5691_() { super.m_5691_(); updateActive(); }
        };
        m_142416_(endToPlayer);
        curY += 25;
        
        endTime = new EditBox(f_96547_, rightX, curY, colW, 20, Component.m_237119_());
        endTime.m_94144_(String.valueOf(config.endTransitionTime));
        m_142416_(endTime);
        curY += 25;
        
        endInterpBtn = new ModernButton(rightX, curY, colW, 20, getInterpText(config.endInterpolation), b -> cycleEndInterp());
        m_142416_(endInterpBtn);
        
        // Actions
        int botY = y + 190;
        m_142416_(new ModernButton(x + 20, botY, w - 40, 20, Component.m_237113_("Предпросмотр"), 
            b -> Minecraft.m_91087_().f_91074_.f_108617_.m_246623_("startct " + cutsceneName)));
        
        botY += 30;
        // (380 - 45) / 2 = 167, giving two buttons with a 5 px gap. The second starts at x+192 and
        // ends at x+359.
        int btnHalf = (w - 45) / 2;
        m_142416_(new ModernButton(x + 20, botY, btnHalf, 20, Component.m_237113_("Сохранить"), b -> save()));
        m_142416_(new ModernButton(x + 20 + btnHalf + 5, botY, btnHalf, 20, Component.m_237113_("Отмена"), b -> m_7379_()));
        
        // Needed here so the controls match the loaded config before any toggle happens.
        updateActive();
    }
    
    private Component getInterpText(String currentVal) {
        InterpolationType type = InterpolationType.fromString(currentVal);
        return type.getDisplayName();
    }
    
    private void cycleStartInterp() {
        config.startInterpolation = cycleValue(config.startInterpolation);
        startInterpBtn.m_93666_(getInterpText(config.startInterpolation));
    }
    
    private void cycleEndInterp() {
        config.endInterpolation = cycleValue(config.endInterpolation);
        endInterpBtn.m_93666_(getInterpText(config.endInterpolation));
    }
    
    private String cycleValue(String current) {
        InterpolationType type = InterpolationType.fromString(current);
        InterpolationType[] values = InterpolationType.values();
        // Moves to the next enum constant and wraps from the last back to the first. The result is
        // stored as the lowercase constant name.
        int nextIdx = (type.ordinal() + 1) % values.length;
        return values[nextIdx].name().toLowerCase();
    }
    
    private void updateActive() {
        startTime.f_93623_ = startFromPlayer.m_93840_();
        startInterpBtn.f_93623_ = startFromPlayer.m_93840_();
        endTime.f_93623_ = endToPlayer.m_93840_();
        endInterpBtn.f_93623_ = endToPlayer.m_93840_();
    }
    
    private void save() {
        try {
            config.startFromPlayer = startFromPlayer.m_93840_();
            config.endToPlayer = endToPlayer.m_93840_();
            // A non-numeric time makes parseDouble throw NumberFormatException. It is caught below
            // and reported in chat, and the screen stays open.
            config.startTransitionTime = Double.parseDouble(startTime.m_94155_());
            config.endTransitionTime = Double.parseDouble(endTime.m_94155_());
            CutsceneManager.saveCutsceneConfig(cutsceneName, config);
            m_7379_();
        } catch (Exception e) {
            e.printStackTrace();
            if (f_96541_.f_91074_ != null) f_96541_.f_91074_.m_5661_(Component.m_237113_("§cНе сохранено: " + e.getMessage()), false);
        }
    }
    
    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
        int w = 380, h = 300;
        int x = (f_96543_ - w) / 2;
        int y = (f_96544_ - h) / 2;
        
        m_280273_(g);
        renderModernPanel(g, x, y, w, h);
        drawTitle(g, "Настройки катсцены", x, y, w);
        
        // The headings are centred over each column: x+100 is the middle of x+20 to x+180, and
        // x+w-100 is the middle of x+200 to x+360.
        g.m_280137_(f_96547_, "Начало", x + 20 + 80, y + 30, 0xFFAAAAAA);
        g.m_280137_(f_96547_, "Конец", x + w - 20 - 80, y + 30, 0xFFAAAAAA);
        
        super.m_88315_(g, mx, my, pt);
    }
    
    @Override
    public void m_7379_() { f_96541_.m_91152_(parentScreen); }
}
