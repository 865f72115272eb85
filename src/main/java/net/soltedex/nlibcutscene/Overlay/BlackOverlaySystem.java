/*
 * Shows a full-screen tinted overlay with centred text on the client, run as a four-state fade
 * machine held in static fields. The /overlay command, or a direct showOverlay call, stores the
 * text, fade speeds, hold time, scale and colours, then restarts from FADE_IN at alpha 0. Each
 * client END tick raises alpha to 1, holds for delayTicks, lowers it to 0 and returns to HIDDEN,
 * keeping the single nested BlackOverlayScreen passed to m_91152_. The screen draws from the same
 * fields; Escape, Enter, Space or a mouse press start the fade-out early, while screen-event
 * handlers block most other input.
 */
package net.soltedex.nlibcutscene.Overlay;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.jetbrains.annotations.NotNull;
import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = "black", value = Dist.CLIENT)
public class BlackOverlaySystem {

    /**
     * The cycle is HIDDEN, FADE_IN, VISIBLE, FADE_OUT, HIDDEN; hideOverlay can also move FADE_IN
     * straight to FADE_OUT, which then fades from whatever alpha was reached.
     */
    public enum OverlayState {
        HIDDEN, FADE_IN, VISIBLE, FADE_OUT
    }

    public static OverlayState currentState = OverlayState.HIDDEN;
    public static String overlayText = "";
    /**
     * Fade progress from 0 to 1; the tick handler clamps it at both ends, and the screen turns it
     * into the ARGB alpha byte.
     */
    public static float overlayAlpha = 0.0F;
    /**
     * Per-tick alpha steps: the default 0.02 takes about 50 ticks for a full fade, and the
     * command's 0.001 minimum stretches that to about 1000.
     */
    public static float fadeInSpeed = 0.02F;
    public static float fadeOutSpeed = 0.02F;
    /**
     * Number of VISIBLE ticks before fading out; the default 100 is about five seconds at 20 ticks
     * per second.
     */
    public static int delayTicks = 100;
    public static float textScale = 1.0F;
    /**
     * Only the low 24 bits are used; rendering masks off the rest and supplies its own alpha.
     */
    public static int backgroundColor = 0x000000; // Цвет фона (RGB)
    public static int textColor = 0xFFFFFF; // Цвет текста (RGB)

    /**
     * Counts ticks spent in VISIBLE; reset by showOverlay and on each entry to VISIBLE.
     */
    private static int stateTicks = 0;
    /**
     * Created on first need and then reused, so the identity check against mc.f_91080_ can tell
     * whether this overlay is the current one.
     */
    private static BlackOverlayScreen overlayScreen = null;

    /**
     * Builds /overlay with five forms: bare for a status report, hide, text alone, text with
     * fades, delay and scale, and that plus two colour strings; each successful form returns 1.
     */
    public static void registerCommands(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("overlay")

                .then(Commands.m_82129_("text", StringArgumentType.string())
                        .executes(context -> {
                            String text = StringArgumentType.getString(context, "text");
                            // The short form passes the current field values, so it reuses
                            // whatever speeds, delay, scale and colours the previous showOverlay
                            // stored, not the initial defaults.
                            showOverlay(text, fadeInSpeed, fadeOutSpeed, delayTicks, textScale, backgroundColor, textColor);
                            context.getSource().m_288197_(() -> Component.m_237113_("Overlay shown: " + text), false);
                            return 1;
                        })
                        .then(Commands.m_82129_("fadeIn", FloatArgumentType.floatArg(0.001f, 1.0f))
                                .then(Commands.m_82129_("fadeOut", FloatArgumentType.floatArg(0.001f, 1.0f))
                                        .then(Commands.m_82129_("delay", IntegerArgumentType.integer(1))
                                                .then(Commands.m_82129_("scale", FloatArgumentType.floatArg(0.1f, 10.0f))
                                                        .executes(context -> {
                                                            showOverlay(
                                                                    StringArgumentType.getString(context, "text"),
                                                                    FloatArgumentType.getFloat(context, "fadeIn"),
                                                                    FloatArgumentType.getFloat(context, "fadeOut"),
                                                                    IntegerArgumentType.getInteger(context, "delay"),
                                                                    FloatArgumentType.getFloat(context, "scale"),
                                                                    backgroundColor,
                                                                    textColor
                                                            );
                                                            context.getSource().m_288197_(() -> Component.m_237113_("Overlay with custom animation shown"), false);
                                                            return 1;
                                                        })
                                                        .then(Commands.m_82129_("bgColor", StringArgumentType.string())
                                                                .then(Commands.m_82129_("textColor", StringArgumentType.string())
                                                                        .executes(context -> {
                                                                            try {
                                                                                // parseColor throws IllegalArgumentException on bad
                                                                                // input; the catch below reports the expected format
                                                                                // and returns 0 without touching the overlay.
                                                                                int bgColor = parseColor(StringArgumentType.getString(context, "bgColor"));
                                                                                int txtColor = parseColor(StringArgumentType.getString(context, "textColor"));

                                                                                showOverlay(
                                                                                        StringArgumentType.getString(context, "text"),
                                                                                        FloatArgumentType.getFloat(context, "fadeIn"),
                                                                                        FloatArgumentType.getFloat(context, "fadeOut"),
                                                                                        IntegerArgumentType.getInteger(context, "delay"),
                                                                                        FloatArgumentType.getFloat(context, "scale"),
                                                                                        bgColor,
                                                                                        txtColor
                                                                                );
                                                                                context.getSource().m_288197_(() -> Component.m_237113_("Overlay with custom colors shown"), false);
                                                                                return 1;
                                                                            } catch (IllegalArgumentException e) {
                                                                                context.getSource().m_81352_(Component.m_237113_("Invalid color format. Use: #RRGGBB or RRGGBB"));
                                                                                return 0;
                                                                            }
                                                                        })
                                                                )
                                                        )
                                                )
                                        )
                                )
                        )
                )

                .then(Commands.m_82127_("hide")
                        .executes(context -> {
                            hideOverlay();
                            context.getSource().m_288197_(() -> Component.m_237113_("Overlay hiding..."), false);
                            return 1;
                        })
                )

                .executes(context -> {
                    if (currentState != OverlayState.HIDDEN) {
                        context.getSource().m_288197_(() -> Component.m_237113_(
                                "Current overlay: " + overlayText +
                                        " (State: " + currentState +
                                        ", Alpha: " + overlayAlpha + ")"
                        ), false);
                    } else {
                        context.getSource().m_288197_(() -> Component.m_237113_("No active overlay"), false);
                    }
                    return 1;
                })
        );
    }

    /**
     * Overwrites every setting and restarts at FADE_IN from alpha 0 even mid-fade, so a second
     * call replaces the first rather than queueing.
     */
    public static void showOverlay(String text, float fadeIn, float fadeOut, int delay, float scale, int bgColor, int txtColor) {
        overlayText = text;
        fadeInSpeed = fadeIn;
        fadeOutSpeed = fadeOut;
        delayTicks = delay;
        textScale = scale;
        backgroundColor = bgColor; // Устанавливаем цвет фона
        textColor = txtColor; // Устанавливаем цвет текста
        currentState = OverlayState.FADE_IN;
        overlayAlpha = 0.0F;
        stateTicks = 0;
    }

    /**
     * Only starts the fade-out and leaves alpha as it is; while HIDDEN the call does nothing.
     */
    public static void hideOverlay() {
        if (currentState != OverlayState.HIDDEN) {
            currentState = OverlayState.FADE_OUT;
        }
    }

    // Вспомогательный метод для парсинга цветов
    private static int parseColor(String colorStr) {
        // Accepts an optional leading #, then exactly six characters parsed as hex: "#FF8800"
        // becomes 0xFF8800. "FFF" fails the length check and "GG0000" fails parsing; both surface
        // as IllegalArgumentException.
        if (colorStr.startsWith("#")) {
            colorStr = colorStr.substring(1);
        }

        if (colorStr.length() != 6) {
            throw new IllegalArgumentException("Color must be 6 characters long");
        }

        try {
            return Integer.parseInt(colorStr, 16);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Invalid hex color");
        }
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // ClientTickEvent fires in both START and END phases, so this filter advances the state
        // once per tick.
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        // While mc.f_91073_ is null the machine is frozen: alpha, state and stateTicks keep their
        // values until it is set again.
        if (mc.f_91073_ == null) return;

        switch (currentState) {
            case FADE_IN:
                overlayAlpha += fadeInSpeed;
                // Clamp and switch in one step: with speed 0.3, alpha goes 0.3, 0.6, 0.9, then 1.2
                // is clamped to 1 and VISIBLE starts on that tick.
                if (overlayAlpha >= 1.0F) {
                    overlayAlpha = 1.0F;
                    currentState = OverlayState.VISIBLE;
                    stateTicks = 0;
                }
                showOverlayScreen(mc);
                break;

            case VISIBLE:
                stateTicks++;
                // stateTicks starts at 0, so with delay 100 the 100th VISIBLE tick switches to
                // FADE_OUT; the screen is still shown on that tick.
                if (stateTicks >= delayTicks) {
                    currentState = OverlayState.FADE_OUT;
                }
                showOverlayScreen(mc);
                break;

            case FADE_OUT:
                overlayAlpha -= fadeOutSpeed;
                if (overlayAlpha <= 0.0F) {
                    overlayAlpha = 0.0F;
                    currentState = OverlayState.HIDDEN;
                    // The end of the fade-out is where the text is reset to empty, and the screen
                    // is released on the same tick.
                    overlayText = "";
                    hideOverlayScreen(mc);
                } else {
                    showOverlayScreen(mc);
                }
                break;

            case HIDDEN:
                // Runs on every hidden tick, but hideOverlayScreen acts only while this overlay is
                // still mc.f_91080_, so other screens are left alone.
                hideOverlayScreen(mc);
                break;
        }
    }

    /**
     * Passes the overlay to m_91152_ again whenever mc.f_91080_ holds something else, so while the
     * overlay is active any other screen set in between is replaced on the next tick.
     */
    private static void showOverlayScreen(Minecraft mc) {
        if (overlayScreen == null) {
            overlayScreen = new BlackOverlayScreen();
        }
        if (mc.f_91080_ != overlayScreen) {
            mc.m_91152_(overlayScreen);
        }
    }

    private static void hideOverlayScreen(Minecraft mc) {
        if (overlayScreen != null && mc.f_91080_ == overlayScreen) {
            mc.m_91152_(null);
        }
    }

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent event) {
        // Не нужно здесь, экран сам рендерит
    }

    @SubscribeEvent
    public static void onMouseClick(ScreenEvent.MouseButtonPressed.Pre event) {
        // Cancels the Pre event on any screen, not only the overlay, once alpha passes 0.1 and the
        // button is not left; left presses go through, so on the overlay they reach m_6375_, which
        // starts the fade-out.
        if (currentState != OverlayState.HIDDEN && overlayAlpha > 0.1F && event.getButton() != GLFW.GLFW_MOUSE_BUTTON_LEFT) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onKeyPress(ScreenEvent.KeyPressed.Pre event) {
        // The same 0.1 threshold applies: keys other than Escape, Enter and Space are cancelled on
        // any screen, leaving those three for the overlay's m_7933_ to end it.
        if (currentState != OverlayState.HIDDEN && overlayAlpha > 0.1F) {
            int keyCode = event.getKeyCode();
            if (keyCode != GLFW.GLFW_KEY_ESCAPE &&
                    keyCode != GLFW.GLFW_KEY_ENTER &&
                    keyCode != GLFW.GLFW_KEY_SPACE) {
                event.setCanceled(true);
            }
        }
    }

    /**
     * A view over the outer static fields: all timing lives in onClientTick, so this class only
     * draws and forwards dismiss input to hideOverlay.
     */
    public static class BlackOverlayScreen extends Screen {

        public BlackOverlayScreen() {
            super(Component.m_237113_("Black Overlay"));
        }

        @Override
        public void m_88315_(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
            // Рендерим фон с заданным цветом
            int bgAlpha = Math.min((int)(overlayAlpha * 255), 255);
            // Alpha is scaled to a byte and placed in the top eight bits: alpha 0.5 gives 127, so
            // a black background becomes 0x7F000000.
            int finalBgColor = (bgAlpha << 24) | (backgroundColor & 0x00FFFFFF);
            guiGraphics.m_280509_(0, 0, this.f_96543_, this.f_96544_, finalBgColor);

            if (overlayAlpha > 0.1F && !overlayText.isEmpty()) {
                Font font = this.f_96547_;

                guiGraphics.m_280168_().m_85836_();

                // m_85837_ receives the centre, half of f_96543_ and f_96544_, and m_85841_
                // receives textScale. The text is then drawn at minus half its measured width and
                // minus half f_92710_, so its middle stays on that centre at any scale.
                guiGraphics.m_280168_().m_85837_((double)this.f_96543_ / 2, (double)this.f_96544_ / 2, 0.0);
                guiGraphics.m_280168_().m_85841_(textScale, textScale, 1f);

                int textWidth = font.m_92895_(overlayText);

                int textAlpha = Math.min((int)(overlayAlpha * 255), 255);
                int finalTextColor = (textAlpha << 24) | (textColor & 0x00FFFFFF);

                guiGraphics.m_280614_(font, Component.m_237113_(overlayText), -textWidth / 2, -font.f_92710_ / 2, finalTextColor, false);

                guiGraphics.m_280168_().m_85849_();
            }

            super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
        }

        @Override
        public boolean m_7043_() {
            return false;
        }

        @Override
        public boolean m_6375_(double mouseX, double mouseY, int button) {
            // Any call, whatever the button, starts the fade-out and is reported as handled.
            hideOverlay();
            return true;
        }

        @Override
        public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
            // Escape, Enter and Space start the fade-out; other keys fall through to super.
            if (keyCode == GLFW.GLFW_KEY_ESCAPE ||
                    keyCode == GLFW.GLFW_KEY_ENTER ||
                    keyCode == GLFW.GLFW_KEY_SPACE) {
                hideOverlay();
                return true;
            }
            return super.m_7933_(keyCode, scanCode, modifiers);
        }

        @Override
        public boolean m_6913_() {
            return false;
        }

        @Override
        public void m_7379_() {
            // Turns this call into a fade-out; while alpha stays above zero, the tick handler
            // passes the screen back to m_91152_ if it has been replaced.
            hideOverlay();
            super.m_7379_();
        }

        @Override
        public boolean m_5534_(char codePoint, int modifiers) {
            // Returning true reports every call as handled without acting on it; the same holds
            // for the two overrides below.
            return true;
        }

        @Override
        public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
            return true;
        }

        @Override
        public boolean m_6050_(double mouseX, double mouseY, double delta) {
            return true;
        }
    }
}
