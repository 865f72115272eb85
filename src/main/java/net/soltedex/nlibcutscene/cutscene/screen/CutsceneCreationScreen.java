/*
 * Dialog that asks for a name and creates a new cutscene, drawn over an animated starfield. The
 * stars are generated in the constructor and generated again in m_7856_ when the width they were
 * built for no longer matches. m_7856_ adds a name box, a create button and a cancel button. The
 * create button is enabled only while the trimmed text is non-empty. On create,
 * CutsceneManager.createNewCutscene is called and the screen closes. m_7856_ and m_88315_ each
 * compute the same centered 300×140 panel, so the two layouts must be changed together.
 */
package net.soltedex.nlibcutscene.cutscene.screen;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

import net.soltedex.nlibcutscene.cutscene.CutsceneManager;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;

public class CutsceneCreationScreen extends ModernGUI {
    private EditBox nameInput;
    private ModernButton createButton;
    
    private final List<Star> stars = new ArrayList<>();
    private final RandomSource random = RandomSource.m_216327_();
    /**
     * Value of f_96543_ when the stars were last generated; m_7856_ compares against it to decide
     * whether to rebuild them.
     */
    private int starsWidth;

    public CutsceneCreationScreen() {
        super(Component.m_237115_("gui.cutscenemod.create_title"));
        generateStars();
    }

    private void generateStars() {
        stars.clear();
        starsWidth = this.f_96543_;
        int count = 150;
        for (int i = 0; i < count; i++) {
            // Each star gets a random heading and a speed of 0.5 plus twice a random draw; a draw
            // of 0.5 gives speed 1.5. vx and vy come from the angle through Mth.m_14089_ and
            // Mth.m_14031_, scaled by that speed.
            float angle = random.m_188501_() * (float)Math.PI * 2.0f;
            float speed = random.m_188501_() * 2.0f + 0.5f;
            stars.add(new Star(
                random.m_188501_() * this.f_96543_, 
                random.m_188501_() * this.f_96544_, 
                Mth.m_14089_(angle) * speed, 
                Mth.m_14031_(angle) * speed, 
                random.m_188501_() * 0.6f + 0.4f,
                random.m_188501_() * 0.05f + 0.02f
            ));
        }
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Start positions are scaled by the screen size at generation time, so a width change
        // rebuilds the whole field.
        if (stars.isEmpty() || this.f_96543_ != starsWidth) generateStars();

        int w = 300; 
        int h = 140;
        // Centers the panel: with f_96543_ = 854, x = (854 − 300) / 2 = 277.
        int x = (this.f_96543_ - w) / 2;
        int y = (this.f_96544_ - h) / 2;

        this.nameInput = new EditBox(this.f_96547_, x + 25, y + 55, w - 50, 20, Component.m_237113_("Name"));
        this.nameInput.m_94199_(50);
        // The lambda reads the createButton field only when it runs, so it sees the button
        // assigned a few lines below.
        this.nameInput.m_94151_(t -> createButton.f_93623_ = !t.trim().isEmpty());
        this.m_142416_(this.nameInput);

        this.createButton = new ModernButton(x + w - 110, y + 100, 90, 20, Component.m_237113_("Создать"), b -> onCreate());
        // Starts disabled to match the empty name box.
        this.createButton.f_93623_ = false;
        this.m_142416_(this.createButton);

        this.m_142416_(new ModernButton(x + 20, y + 100, 70, 20, Component.m_237113_("Отмена"), b -> this.m_7379_()));
        this.m_264313_(this.nameInput);
    }

    private void onCreate() {
        // The trimmed text is checked again here, so a name made only of spaces never reaches
        // CutsceneManager.
        String name = this.nameInput.m_94155_().trim();
        if (!name.isEmpty()) {
            CutsceneManager.createNewCutscene(name);
            m_7379_();
        }
    }

    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
        renderDeepSpace(g, pt);

        int w = 300; 
        int h = 140;
        int x = (this.f_96543_ - w) / 2;
        int y = (this.f_96544_ - h) / 2;

        renderModernPanel(g, x, y, w, h);
        drawTitle(g, "Новая катсцена", x, y, w);
        g.m_280056_(this.f_96547_, "Введите название:", x + 25, y + 43, 0xFFAAAAAA, false);

        // super.m_88315_ is not called, so the inherited gradient is never drawn; the starfield
        // replaces it and the widgets are drawn by hand.
        for (Renderable widget : this.f_169369_) widget.m_88315_(g, mx, my, pt);
    }

    private void renderDeepSpace(GuiGraphics g, float partialTick) {
        g.m_280024_(0, 0, f_96543_, f_96544_, 0xFF050508, 0xFF0F0F1A);

        RenderSystem.enableBlend();
        // Stars move along straight lines at 10×velocity per second of wall-clock time; the
        // positions are not tied to partialTick.
        double time = System.currentTimeMillis() / 1000.0;
        for (Star star : stars) {
            double animX = (star.x + star.vx * time * 10.0);
            double animY = (star.y + star.vy * time * 10.0);
            // Java's % keeps the sign of the dividend, hence adding the size before a second %:
            // for width 854, animX = −10 gives (−10 + 854) % 854 = 844.
            double drawX = (animX % f_96543_ + f_96543_) % f_96543_;
            double drawY = (animY % f_96544_ + f_96544_) % f_96544_;
            // twinkle oscillates around 0.7 with amplitude 0.3, phased by star.x. Brightness 0.5
            // at twinkle 1.0 gives alpha 127; the clamp keeps alpha within 0..255 before it is
            // shifted into the top byte of a white color.
            float twinkle = Mth.m_14031_((float)(time * 2.0 + star.x)) * 0.3f + 0.7f;
            int alpha = (int)(255 * star.brightness * twinkle);
            alpha = alpha > 255 ? 255 : (alpha < 0 ? 0 : alpha);
            int color = (alpha << 24) | 0xFFFFFF;

            g.m_280168_().m_85836_();
            g.m_280168_().m_252880_((float)drawX, (float)drawY, 0.0f);
            // Stars brighter than 0.8 are scaled by 1.5 before their 1×1 rectangle is drawn, so
            // they look larger.
            if (star.brightness > 0.8f) {
                g.m_280168_().m_85841_(1.5f, 1.5f, 1.0f);
                g.m_280509_(0, 0, 1, 1, color);
            } else {
                g.m_280509_(0, 0, 1, 1, color);
            }
            g.m_280168_().m_85849_();
        }
        RenderSystem.disableBlend();
    }

    private static class Star {
        final float x, y, vx, vy, brightness, twinkleSpeed;
        public Star(float x, float y, float vx, float vy, float brightness, float twinkleSpeed) {
            this.x = x; this.y = y; this.vx = vx; this.vy = vy; this.brightness = brightness; this.twinkleSpeed = twinkleSpeed;
        }
    }
}
