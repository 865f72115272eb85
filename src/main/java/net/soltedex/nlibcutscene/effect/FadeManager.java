/*
 * Runs a timed, full-screen colour overlay on the client that fades in, holds, then fades out.
 * startFade stores a config and the start time, and update advances the phase and recomputes the
 * alpha factor at the end of each client tick. onRenderGui draws the overlay after the GUI render.
 * Every phase change resets fadeStartTime, so each phase times itself from zero. All state is
 * static and shared; startFade, update and stopFade are synchronized on the class.
 */
package net.soltedex.nlibcutscene.effect;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "nlibcutscene", value = Dist.CLIENT)
public class FadeManager {
    /**
     * Multiplier from 0 to 1 applied to the colour's own alpha byte, not a byte value itself.
     */
    private static float currentAlpha = 0.0f;
    private static int fadeColor = 0xFF000000;
    private static FadeState currentState = FadeState.NONE;
    /**
     * Wall-clock milliseconds at the start of the current phase.
     */
    private static long fadeStartTime = 0;
    private static FadeConfig currentConfig = null;

    public static synchronized void startFade(FadeConfig config) {
        currentConfig = config;
        currentState = FadeState.FADE_IN;
        fadeStartTime = System.currentTimeMillis();
        currentAlpha = 0.0f;
        fadeColor = config.color;
        System.out.println("Fade started: " + config.fadeInTime + "s/" + config.holdTime + "s/" + config.fadeOutTime + "s");
    }

    public static synchronized void update() {
        if (currentConfig == null || currentState == FadeState.NONE) {
            return;
        }

        long currentTime = System.currentTimeMillis();
        // Seconds, the same unit as the FadeConfig durations.
        float elapsed = (currentTime - fadeStartTime) / 1000.0f;

        switch (currentState) {
            case FADE_IN:
                // A zero duration would divide by zero, so alpha jumps straight to 1; elapsed is
                // then at least 0, so the phase also ends on this same tick.
                if (currentConfig.fadeInTime > 0) {
                    // For example, fadeInTime 2 and elapsed 0.5 give alpha 0.25.
                    currentAlpha = Math.min(1.0f, elapsed / currentConfig.fadeInTime);
                } else {
                    currentAlpha = 1.0f;
                }
                if (elapsed >= currentConfig.fadeInTime) {
                    currentAlpha = 1.0f;
                    // The next phase is timed from this tick, so any time beyond the fade-in
                    // duration is not carried over.
                    fadeStartTime = currentTime;
                    currentState = FadeState.HOLD;
                    System.out.println("Fade IN complete, moving to HOLD");
                }
                break;

            case HOLD:
                if (elapsed >= currentConfig.holdTime) {
                    fadeStartTime = currentTime;
                    currentState = FadeState.FADE_OUT;
                    System.out.println("HOLD complete, moving to FADE OUT");
                }
                break;

            case FADE_OUT:
                if (currentConfig.fadeOutTime > 0) {
                    // For example, fadeOutTime 2 and elapsed 1.5 give alpha 0.25.
                    currentAlpha = Math.max(0.0f, 1.0f - (elapsed / currentConfig.fadeOutTime));
                } else {
                    currentAlpha = 0.0f;
                }
                if (elapsed >= currentConfig.fadeOutTime) {
                    currentAlpha = 0.0f;
                    currentState = FadeState.NONE;
                    // A null config makes update return at once until startFade is called again.
                    currentConfig = null;
                    System.out.println("Fade OUT complete, fade finished");
                }
                break;
        }

        System.out.println("Fade update: state=" + currentState + ", alpha=" + currentAlpha);
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Checking for the END phase limits update to one call per tick.
        if (event.phase == TickEvent.Phase.END) update();
    }

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        if (!isFading()) return;
        // The colour's top byte is scaled, so a colour of 0xFF000000 at factor 0.5 gives
        // (int)127.5 = 127, and the overlay becomes 0x7F000000.
        int alpha = (int) (((fadeColor >>> 24) & 0xFF) * currentAlpha);
        // The RGB bits are kept and the scaled alpha replaces the top byte; the fill spans from
        // the origin to the two values read from the window.
        event.getGuiGraphics().m_280509_(0, 0, event.getWindow().m_85445_(), event.getWindow().m_85446_(), (alpha << 24) | (fadeColor & 0x00FFFFFF));
    }

    public static float getCurrentAlpha() {
        return currentAlpha;
    }

    public static int getFadeColor() {
        return fadeColor;
    }

    public static boolean isFading() {
        return currentState != FadeState.NONE;
    }

    /**
     * fadeColor is left as it was; the next startFade overwrites it.
     */
    public static synchronized void stopFade() {
        currentState = FadeState.NONE;
        currentConfig = null;
        currentAlpha = 0.0f;
    }

    public static FadeState getCurrentState() {
        return currentState;
    }

    public enum FadeState {
        NONE,
        FADE_IN,
        HOLD,
        FADE_OUT
    }

    /**
     * Durations are in seconds, and color is ARGB with the alpha byte setting the peak opacity.
     */
    public static class FadeConfig {
        public float fadeInTime;
        public float holdTime;
        public float fadeOutTime;
        public int color;

        public FadeConfig(float fadeInTime, float holdTime, float fadeOutTime, int color) {
            // Negative durations become 0, which makes that phase instant.
            this.fadeInTime = Math.max(0, fadeInTime);
            this.holdTime = Math.max(0, holdTime);
            this.fadeOutTime = Math.max(0, fadeOutTime);
            this.color = color;
        }
    }
}
