package net.soltedex.nlibcutscene;

import static org.junit.jupiter.api.Assertions.fail;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.Main;
import net.soltedex.nlibcutscene.cutscene.CutsceneManager;
import net.soltedex.nlibcutscene.cutscene.item.CutsceneRecorder;
import net.soltedex.nlibcutscene.effect.FadeManager;
import net.soltedex.nlibcutscene.Overlay.BlackOverlaySystem;

/** Drives the running client the way its console does, and reads back what it shows. */
public final class TestClient {
    /**
     * This path is relative, so it resolves against the test process's working directory.
     */
    public static final Path CUTSCENES = Paths.get("config", "cutscenemod", "cutscenes");

    private TestClient() {
    }

    /** A console line: "/command", "use id", "tp x y z", "key NAME", "type text", "click x y". */
    public static void run(String line) throws Exception {
        Main.console(line);
    }

    /** A frame drawn after everything sent so far. */
    public static Main.Frame frame() throws Exception {
        // Waiting two ticks lets the lines sent so far take effect before the frame is read.
        Main.waitTicks(2);
        return Main.frame();
    }

    public static List<String> messages() {
        // This returns the client's own list, not a copy, so reset() clearing it empties the
        // recorded chat.
        return Minecraft.m_91087_().messages;
    }

    public static Screen screen() {
        return Minecraft.m_91087_().f_91080_;
    }

    public static String screenTexts() throws Exception {
        StringBuilder texts = new StringBuilder();
        frame().gui().texts.forEach(t -> texts.append(t.text()).append('\n'));
        return texts.toString();
    }

    /** The widget of the open screen whose message starts with the label. */
    public static AbstractWidget widget(String label) throws Exception {
        // Matching is by prefix, so "Создать" also matches "Создать новую". The first in the
        // screen's child order wins, and the test fails if none matches.
        return Main.call(() -> screen().m_6702_().stream()
                .filter(c -> c instanceof AbstractWidget w && w.m_6035_().getString().startsWith(label))
                .map(c -> (AbstractWidget) c).findFirst()
                .orElseGet(() -> fail("No widget \"" + label + "\" on " + screen())));
    }

    /** Clicks the middle of a widget, as the pointer would. */
    public static void click(String label) throws Exception {
        AbstractWidget w = widget(label);
        // Integer halves: a widget at x 100 that is 41 wide is clicked at x 120.
        run("click " + (w.m_252754_() + w.m_5711_() / 2) + " " + (w.m_252907_() + w.m_93694_() / 2));
    }

    public static Path file(String name) {
        return CUTSCENES.resolve(name + ".json");
    }

    public static void write(String name, String json) throws Exception {
        Files.createDirectories(CUTSCENES);
        Files.writeString(file(name), json);
    }

    /** How many files and folders under the cutscene folder this process holds open. */
    public static long openCutsceneFiles() throws Exception {
        Path dir = CUTSCENES.toAbsolutePath();
        // This reads the fd links under /proc, so it works only on Linux.
        try (Stream<Path> fds = Files.list(Paths.get("/proc/self/fd"))) {
            return fds.filter(fd -> {
                try {
                    // Path.startsWith compares whole name elements, so a sibling folder such as
                    // "cutscenes2" is not counted.
                    return Files.readSymbolicLink(fd).startsWith(dir);
                } catch (IOException e) {
                    return false; // closed while listed
                }
            }).count();
        }
    }

    /** Back to a quiet client: no screen, cutscene, recording, fade or overlay; chat cleared. */
    public static void reset() throws Exception {
        Main.call(() -> {
            CutsceneManager.stopCutscene();
            CutsceneRecorder.getInstance().cancelRecording();
            FadeManager.stopFade();
            BlackOverlaySystem.currentState = BlackOverlaySystem.OverlayState.HIDDEN;
            Minecraft.m_91087_().m_91152_(null);
            Minecraft.m_91087_().f_91074_.m_6034_(0, 64, 0);
            return null;
        });
        // The frame is drawn before chat is cleared, so messages caused by stopping things are
        // dropped too.
        frame();
        messages().clear();
    }
}
