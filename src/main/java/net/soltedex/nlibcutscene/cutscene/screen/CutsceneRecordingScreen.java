/*
 * Shows a centred panel that drives the recorder returned by CutsceneRecorder.getInstance():
 * start, stop and save, or cancel a recording for the cutscene named in the constructor. The
 * screen keeps no recording state of its own. On every tick it reads recorder.isRecording() and
 * the point count again, then enables the matching button and relabels the stop button. A
 * successful start calls m_91152_(null), a successful save opens CutsceneEditorScreen, and cancel
 * opens the editor whatever the outcome.
 */
package net.soltedex.nlibcutscene.cutscene.screen;

import net.soltedex.nlibcutscene.cutscene.item.CutsceneRecorder;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * Экран записи катсцены
 * Показывает интерфейс с кнопками управления записью
 */
public class CutsceneRecordingScreen extends ModernGUI {
    
    private final String cutsceneName;
    private final CutsceneRecorder recorder;
    
    private ModernButton startButton;
    private ModernButton stopButton;
    private ModernButton cancelButton;
    
    public CutsceneRecordingScreen(String cutsceneName) {
        super(Component.m_237113_("Запись"));
        this.cutsceneName = cutsceneName;
        this.recorder = CutsceneRecorder.getInstance();
    }
    
    @Override
    protected void m_7856_() {
        super.m_7856_();
        
        // Panel size. m_88315_ repeats 320×230, so both places must change together or the buttons
        // drift off the drawn panel.
        int w = 320, h = 230;
        int x = (f_96543_ - w) / 2;
        int y = (f_96544_ - h) / 2;
        
        int btnWidth = 260;
        int btnHeight = 20;
        int spacing = 10;
        // Centres the 260-wide buttons: (320 - 260) / 2 = 30, so they span x+30 to x+290. With
        // height 20 and spacing 10 they sit at y+80, y+110 and y+140.
        int btnX = x + (w - btnWidth) / 2;
        int curY = y + 80; // Leaves room for the status text above
        
        // Кнопка Start
        startButton = new ModernButton(btnX, curY, btnWidth, btnHeight,
            Component.m_237113_("⏺ Начать запись"),
            b -> {
                // Start recording
                boolean started = recorder.startRecording(cutsceneName);
                // If startRecording returns false, the screen simply stays open.
                if (started) {
                    // Закрываем экран после начала записи
                    Minecraft.m_91087_().m_91152_(null);
                }
            });
        m_142416_(startButton);
        curY += btnHeight + spacing;
        
        // Кнопка Stop and Save
        stopButton = new ModernButton(btnX, curY, btnWidth, btnHeight,
            Component.m_237113_("Стоп и Сохранить"),
            b -> {
                boolean saved = recorder.stopAndSave();
                // If the save fails, the screen stays open and no message is shown here.
                if (saved) {
                    // Открываем редактор
                    Minecraft.m_91087_().m_91152_(new CutsceneEditorScreen(cutsceneName));
                }
            });
        // This value only holds until updateButtons() runs at the end of this method and sets it
        // again.
        stopButton.f_93623_ = false;
        m_142416_(stopButton);
        curY += btnHeight + spacing;
        
        // Кнопка Cancel
        cancelButton = new ModernButton(btnX, curY, btnWidth, btnHeight,
            Component.m_237113_("❌ Отмена"),
            b -> {
                // Cancel does not check isRecording() first: it always calls cancelRecording and
                // then opens the editor.
                recorder.cancelRecording();
                // Возвращаемся в редактор
                Minecraft.m_91087_().m_91152_(new CutsceneEditorScreen(cutsceneName));
            });
        m_142416_(cancelButton);
        
        updateButtons();
    }
    
    /**
     * Exactly one of start and stop is enabled at any time. While recording, the stop label
     * carries the live count, e.g. three points give "Стоп и Сохранить (3 точек)".
     */
    private void updateButtons() {
        boolean isRecording = recorder.isRecording();
        startButton.f_93623_ = !isRecording;
        stopButton.f_93623_ = isRecording;
        
        if (isRecording) {
            stopButton.m_93666_(Component.m_237113_("Стоп и Сохранить (" + recorder.getPointCount() + " точек)"));
        } else {
            stopButton.m_93666_(Component.m_237113_("Стоп и Сохранить"));
        }
    }
    
    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
        // Must match the layout in m_7856_ so the panel sits under the buttons.
        int w = 320, h = 230;
        int x = (f_96543_ - w) / 2;
        int y = (f_96544_ - h) / 2;
        
        m_280273_(g);
        renderModernPanel(g, x, y, w, h);
        drawTitle(g, "Запись движения: " + cutsceneName, x, y, w);
        
        // Информация о записи
        int statusY = y + 45;
        int centerX = f_96543_ / 2;
        
        if (recorder.isRecording()) {
            // Пульсирующая красная надпись
            float pulse = (float) Math.sin(System.currentTimeMillis() / 200.0) * 0.5f + 0.5f;
            int alpha = (int) (pulse * 255);
            int redColor = (alpha << 24) | 0xFF4444;
            
            g.m_280137_(f_96547_, "● ЗАПИСЬ ИДЕТ", centerX, statusY, redColor);
            g.m_280137_(f_96547_, "Нажмите F7, чтобы добавить точку", centerX, statusY + 15, 0xFFFF55);
        } else {
            g.m_280137_(f_96547_, "Готов к началу...", centerX, statusY, 0xAAAAAA);
            g.m_280137_(f_96547_, "Нажмите кнопку ниже, чтобы начать", centerX, statusY + 15, 0x666666);
        }
        
        // Runs last, after the panel and the status text have been drawn.
        super.m_88315_(g, mx, my, pt);
    }
    
    @Override
    public void m_86600_() {
        super.m_86600_();
        // Обновляем состояние кнопок каждый тик
        updateButtons();
    }
}
