/*
 * Checks /fade and /overlay by what the client draws. A static tick listener copies Main.frame()
 * into the recording list at every tick start while that field is set, and run() sets it around
 * one console line. The tests then read fill and text colours from those frames.
 * assertRiseHoldFall turns the per-frame alphas into fade phases, and the chat replies are
 * compared as well.
 */
package net.soltedex.nlibcutscene;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.client.gui.GuiGraphics.Fill;
import net.minecraft.client.gui.GuiGraphics.Text;
import net.minecraft.client.main.Main;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.soltedex.nlibcutscene.Overlay.BlackOverlaySystem;
import net.soltedex.nlibcutscene.Overlay.BlackOverlaySystem.BlackOverlayScreen;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class EffectsTest {

    @BeforeEach
    void quiet() throws Exception {
        TestClient.reset();
    }

    /**
     * Null outside run(), so other ticks record nothing; volatile since run() writes it and the
     * tick listener reads it.
     */
    private static volatile List<Main.Frame> recording;

    static {
        // Registered once at class load and never removed; only START ticks record, so each tick
        // adds exactly one frame.
        MinecraftForge.EVENT_BUS.addListener((TickEvent.ClientTickEvent e) -> {
            List<Main.Frame> r = recording;
            if (r != null && e.phase == TickEvent.Phase.START) r.add(Main.frame());
        });
    }

    /** Runs a console line, then keeps each frame drawn in the next ticks, none missed. */
    private static List<Main.Frame> run(String line, int ticks) throws Exception {
        List<Main.Frame> r = new CopyOnWriteArrayList<>();
        Main.call(() -> {
            TestClient.run(line);
            recording = r; // the first frame kept is the one drawn before the line
            return null;
        });
        // Needs ticks + 1 frames; if they don't arrive within 2000 polls of 5 ms, subList below
        // throws IndexOutOfBoundsException and the test fails.
        for (int i = 0; r.size() <= ticks && i < 2000; i++) Thread.sleep(5); // 10 s at most
        recording = null;
        // Skips that first frame: for ticks = 26 it returns indices 1 to 26.
        return r.subList(1, ticks + 1);
    }

    /** Alphas per tick (-1: nothing drawn) go up, stay at top for at least `hold` ticks, go down, then nothing. */
    private static void assertRiseHoldFall(List<Integer> a, int top, int hold) {
        // Runs of equal phases are merged, and the result must be exactly FADE_IN, HOLD, FADE_OUT,
        // NONE. With top 192, [64, 128, 192, 192, 90, -1] passes. It fails on a blank first frame,
        // on a return to top after fading out, or when top is never reached: indexOf is then -1,
        // so every value counts as FADE_OUT.
        List<String> phases = new ArrayList<>();
        for (int i = 0; i < a.size(); i++) {
            int v = a.get(i);
            String p = v < 0 ? "NONE" : v == top ? "HOLD" : i < a.indexOf(top) ? "FADE_IN" : "FADE_OUT";
            if (phases.isEmpty() || !phases.get(phases.size() - 1).equals(p)) phases.add(p);
            // Checked only between two drawn neighbours: no drop before the peak, no rise after
            // it.
            if (i > 0 && v >= 0 && a.get(i - 1) >= 0) {
                assertTrue(p.equals("FADE_OUT") ? v <= a.get(i - 1) : v >= a.get(i - 1), a.toString());
            }
        }
        assertEquals(List.of("FADE_IN", "HOLD", "FADE_OUT", "NONE"), phases, a.toString());
        assertTrue(Collections.frequency(a, top) >= hold, a.toString());
    }

    @Test
    void fadeCoversTheScreenInAndOut() throws Exception {
        // 0xC000FF00 is a negative int, so it goes in as a signed decimal; 0.9 s of fade is about
        // 18 ticks, so 26 leaves room for blank frames.
        List<Main.Frame> fade = run("/fade custom 0.3 0.3 0.3 " + 0xC000FF00, 26);
        assertEquals(List.of("[CHAT] Кастомное затемнение запущено: 0.3s/0.3s/0.3s"), TestClient.messages());
        List<Integer> alphas = new ArrayList<>();
        for (Main.Frame f : fade) {
            alphas.add(f.hud().fills.isEmpty() ? -1 : f.hud().fills.get(0).color() >>> 24);
            // Each fill must cover the full 960×540 screen in pure green; only its alpha varies.
            f.hud().fills.forEach(x -> assertEquals(new Fill(0, 0, 960, 540, x.color() & 0xFF000000 | 0x00FF00), x));
        }
        assertRiseHoldFall(alphas, 0xC0, 3); // the colour's own alpha, scaled; 0.3 s holds about 6 ticks

        TestClient.messages().clear();
        List<Main.Frame> red = run("/fade red", 3);
        assertEquals(List.of("[CHAT] Красное затемнение запущено"), TestClient.messages());
        for (Main.Frame f : red) { // on its way to 0x80FF0000 in 1 s
            int c = f.hud().fills.get(0).color();
            // Three ticks are 0.15 s of the 1 s fade, so the alpha is still short of 0x80.
            assertTrue((c & 0xFFFFFF) == 0xFF0000 && c >>> 24 < 0x80, Integer.toHexString(c));
        }
    }

    @Test
    void overlayShowsTextFadesAndCloses() throws Exception {
        List<Main.Frame> shown = run("/overlay \"Глава 1\" 0.25 0.25 4 2 #102030 FFCC00", 16);
        assertEquals(List.of("[CHAT] Overlay with custom colors shown"), TestClient.messages());
        List<Integer> alphas = new ArrayList<>();
        for (Main.Frame f : shown) {
            if (f.screen() == null) {
                alphas.add(-1);
                continue;
            }
            assertInstanceOf(BlackOverlayScreen.class, f.screen());
            int alpha = f.gui().fills.get(0).color() & 0xFF000000;
            alphas.add(alpha >>> 24);
            // One full-screen fill and one text per frame, both with the frame's alpha; x 438
            // below is 480 minus half of 7 × 6 × 2 = 84.
            assertEquals(List.of(new Fill(0, 0, 960, 540, alpha | 0x102030)), f.gui().fills);
            // centred at 480,270 with scale 2: 7 characters of 6 wide, 9 high
            assertEquals(List.of(new Text("Глава 1", 438, 262, alpha | 0xFFCC00)), f.gui().texts);
        }
        assertRiseHoldFall(alphas, 0xFF, 5); // 4 ticks of delay after the tick that reaches full

        // A delay of 200 keeps each overlay from closing by itself, so in the loop only the action
        // under test can close it.
        TestClient.run("/overlay Hi 0.25 0.25 200 1"); // the short form takes the last speeds and delay
        for (String out : List.of("key ESCAPE", "key ENTER", "key SPACE", "click 10 10", "/overlay hide")) {
            TestClient.messages().clear();
            List<Main.Frame> in = run("/overlay Hi", 4);
            for (Main.Frame f : in) assertEquals("Hi", f.gui().texts.get(0).text());
            assertTrue(in.get(0).gui().fills.get(0).color() >>> 24 < in.get(3).gui().fills.get(0).color() >>> 24);
            TestClient.run("/overlay");
            List<Main.Frame> after = run(out, 5);
            assertTrue(after.get(0).gui().fills.get(0).color() >>> 24 < 0xFF, out);
            assertNull(after.get(4).screen(), out);
            // Index 1 because the /overlay Hi reply comes first; by then the 0.25 s fade-in (5
            // ticks) is done, so alpha reads 1.0.
            assertEquals("[CHAT] Current overlay: Hi (State: VISIBLE, Alpha: 1.0)", TestClient.messages().get(1), out);
        }
        TestClient.run("/overlay");
        assertEquals("[CHAT] No active overlay", TestClient.messages().get(TestClient.messages().size() - 1));
    }

    @Test
    void badInputStopAndSwallowedInput() throws Exception {
        TestClient.run("/overlay X 0.5 0.5 5 1 #12345 FFFFFF");
        TestClient.run("/overlay X 0.5 0.5 5 1 000000 GGGGGG");
        // -1 breaks the float argument's lower bound of 0, so the parser rejects the line.
        TestClient.run("/fade custom 0.3 -1 0.3 -16777216");
        Main.Frame f = TestClient.frame();
        assertNull(f.screen());
        assertEquals(List.of(), f.hud().fills);
        List<String> chat = TestClient.messages();
        assertEquals(List.of("[CHAT] §cInvalid color format. Use: #RRGGBB or RRGGBB",
                "[CHAT] §cInvalid color format. Use: #RRGGBB or RRGGBB"), chat.subList(0, 2));
        assertTrue(chat.get(2).startsWith("[CHAT] §cFloat must not be less than 0.0"), chat.toString());

        TestClient.run("/fade test");
        assertEquals(1, TestClient.frame().hud().fills.size());
        assertEquals(List.of(), run("/fade stop", 1).get(0).hud().fills);
        assertEquals("[CHAT] Затемнение остановлено", chat.get(chat.size() - 1));

        TestClient.run("/overlay Hi 0.5 0.5 200 1");
        Main.waitTicks(2);
        TestClient.run("key A");
        // Forge's post returns true when the event was cancelled. The overlay swallows this key
        // and a right click, and unlike the ways out in overlayShowsTextFadesAndCloses, it stays
        // open and VISIBLE.
        assertTrue(Main.call(() -> MinecraftForge.EVENT_BUS.post(
                new ScreenEvent.KeyPressed.Pre(TestClient.screen(), GLFW.GLFW_KEY_A))));
        assertTrue(Main.call(() -> MinecraftForge.EVENT_BUS.post(
                new ScreenEvent.MouseButtonPressed.Pre(TestClient.screen(), GLFW.GLFW_MOUSE_BUTTON_RIGHT))));
        assertInstanceOf(BlackOverlayScreen.class, TestClient.frame().screen());
        assertEquals(BlackOverlaySystem.OverlayState.VISIBLE, BlackOverlaySystem.currentState);
    }
}
