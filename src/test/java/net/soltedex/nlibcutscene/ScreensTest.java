/*
 * Drives the cutscene screens end to end through TestClient. Each test writes cutscene JSON into
 * the cutscene folder and opens a screen by using the creator or editor item. It then clicks
 * widgets by label or list rows by where their text is drawn. Finally it checks the open screen,
 * which buttons are active, the chat lines and the files on disk. The BeforeEach step resets the
 * client and empties that folder, so each test starts with no screen, an empty chat and no
 * cutscenes.
 */
package net.soltedex.nlibcutscene;

import static net.soltedex.nlibcutscene.TestClient.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import com.google.gson.JsonParser;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.main.Main;
import net.minecraft.world.InteractionHand;
import net.soltedex.nlibcutscene.cutscene.CutsceneManager;
import net.soltedex.nlibcutscene.cutscene.screen.*;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ScreensTest {
    /**
     * A point whose only varying field is x, filled in by String.format, so merged point order can
     * be checked by x values alone.
     */
    static final String POINT = "{\"x\":%d,\"y\":70,\"z\":0,\"yaw\":0,\"pitch\":0,\"moveDuration\":0.1,\"holdDuration\":0.1}";

    @BeforeEach
    void quiet() throws Exception {
        reset();
        // Files.list throws when the folder is absent, so it is created first; the loop then
        // deletes only the folder's direct entries, and Files.delete fails on a subfolder that is
        // not empty.
        Files.createDirectories(CUTSCENES);
        try (Stream<Path> files = Files.list(CUTSCENES)) {
            for (Path p : files.toList()) Files.delete(p);
        }
    }

    static void cutscene(String name, int... xs) throws Exception {
        StringBuilder points = new StringBuilder();
        // A comma goes before every point but the first: cutscene("b", 5, 9) writes two points
        // with x 5 and 9, and no xs gives an empty points array.
        for (int x : xs) points.append(points.length() > 0 ? "," : "").append(String.format(POINT, x));
        write(name, "{\"points\":[" + points + "]}");
    }

    /** Clicks a list row: on its name, or within its first 20 px (the merge tick). */
    static void row(String name, boolean tick) throws Exception {
        // Takes the first text equal to the name in a fresh frame, and fails the test when no row
        // shows it.
        GuiGraphics.Text t = frame().gui().texts.stream().filter(x -> x.text().equals(name)).findFirst()
                .orElseGet(() -> fail("No row " + name));
        // A tick click lands 16 px left of the text start, a name click 2 px right of it, both 2
        // px below its top: text at 100, 40 gives "click 84 42" or "click 102 42".
        run("click " + (t.x() - (tick ? 16 : -2)) + " " + (t.y() + 2));
    }

    static boolean active(String label) throws Exception {
        return widget(label).f_93623_;
    }

    /** A fresh, unbound Cutscene Editor in hand, used: the selection screen. */
    static void freshEditor() throws Exception {
        run("use nlibcutscene:cutscene_creator");
        run("use nlibcutscene:cutscene_editor");
    }

    static String bound() throws Exception {
        // Reads the BoundCutscene string from the main-hand item's tag inside Main.call.
        return Main.call(() -> Minecraft.m_91087_().f_91074_.m_21120_(InteractionHand.MAIN_HAND).m_41783_().m_128461_("BoundCutscene"));
    }

    @Test
    void creatorWritesAnEmptyCutscene() throws Exception {
        run("use nlibcutscene:cutscene_creator");
        assertInstanceOf(CutsceneCreationScreen.class, screen());
        // The create button stays inactive until a name has been typed.
        assertFalse(active("Создать"));
        run("type intro");
        assertTrue(active("Создать"));
        click("Создать");
        assertNull(screen());
        // Both sides are parsed before comparing, so key order and spacing in the file do not
        // matter; a new cutscene carries these defaults and no points.
        assertEquals(JsonParser.parseString("{\"startFromPlayer\":true,\"startTransitionTime\":2.5,\"startInterpolation\":\"ease_out\","
                + "\"endToPlayer\":true,\"endTransitionTime\":3.0,\"endInterpolation\":\"ease_in\",\"points\":[]}"),
                JsonParser.parseString(Files.readString(file("intro"))));

        // Rewrites intro with one point and creates it again under the same name; the file must
        // still hold that point, so creating under an existing name must not replace it.
        cutscene("intro", 1);
        run("use nlibcutscene:cutscene_creator");
        run("type intro");
        click("Создать");
        assertEquals(1, Main.call(() -> CutsceneManager.loadCutsceneConfig("intro")).points.size(), "the same name keeps the cutscene");
    }

    @Test
    void editorItemBindsTheChosenCutscene() throws Exception {
        cutscene("bridge", 1);
        freshEditor();
        assertInstanceOf(CutsceneSelectionScreen.class, screen());
        row("bridge", false);
        click("Выбрать");
        assertInstanceOf(CutsceneEditorScreen.class, screen());
        assertEquals("bridge", bound());
        // After reset closes the screen, using the now bound editor opens its editor screen
        // directly, and the first text drawn there is the cutscene name.
        reset();
        run("use nlibcutscene:cutscene_editor");
        assertInstanceOf(CutsceneEditorScreen.class, screen());
        assertTrue(screenTexts().startsWith("bridge\n"), screenTexts());
    }

    @Test
    void selectionMergesDeletesStartsAndGoesBack() throws Exception {
        cutscene("aa", 1);
        cutscene("b", 5, 9);
        freshEditor();
        row("aa", false);
        click("Выбрать");
        click("←");
        assertInstanceOf(CutsceneSelectionScreen.class, screen());
        // b is ticked before aa, so the merge is named b_aa and holds b's points 5 and 9 before
        // aa's point 1.
        row("b", true);
        row("aa", true);
        click("Слить");
        String merged = "b_aa";
        List<Double> xs = Main.call(() -> CutsceneManager.loadCutsceneConfig(merged).points.stream().map(p -> p.x).toList());
        assertEquals(List.of(5.0, 9.0, 1.0), xs, "in the order ticked");
        assertEquals(List.of("[CHAT] Merged: " + merged), messages());

        row(merged, false);
        // Deleting the selected row removes both its file and its row from the list.
        click("🗑");
        assertFalse(Files.exists(file(merged)));
        assertFalse(screenTexts().contains(merged));

        row("aa", false);
        // Starting aa reports in chat and leaves the editor screen open; the back arrow then
        // returns to the list, and Назад from the list goes to the editor screen again.
        click("Старт");
        assertEquals(List.of("[CHAT] Merged: " + merged, "[CHAT] Старт катсцены: aa"), messages());
        assertInstanceOf(CutsceneEditorScreen.class, screen());
        click("←");
        click("Назад");
        assertInstanceOf(CutsceneEditorScreen.class, screen());
    }

    /** The screen's full-screen background lies under its panel, not over it. */
    static void panelOnTop() throws Exception {
        // Full-width fills (960 px) become 0 and the rest keep their colour. The last full-width
        // fill must come before the first panel fill of 0xE61E1E24, that is, be drawn earlier.
        // With no full-width fill, lastIndexOf gives -1 and the check passes. With no panel fill,
        // indexOf gives -1 and it fails.
        List<Integer> fills = frame().gui().fills.stream().map(f -> f.x2() - f.x1() == 960 ? 0 : f.color()).toList();
        assertTrue(fills.lastIndexOf(0) < fills.indexOf(0xE61E1E24), screen() + " " + fills);
    }

    @Test
    void editorHubOpensEachScreenAndPlays() throws Exception {
        cutscene("hub", 1);
        freshEditor();
        row("hub", false);
        click("Выбрать");
        panelOnTop();
        // Each pair is a hub button label and the screen class that clicking it must open; the
        // editor is used again before each click because each click leaves the hub.
        Object[][] buttons = {{"Записать движения", CutsceneRecordingScreen.class}, {"Редактировать точки", PointEditorScreen.class},
                {"Настройки", CutsceneSettingsScreen.class}, {"←", CutsceneSelectionScreen.class}, {"Создать новую", CutsceneCreationScreen.class}};
        for (Object[] b : buttons) {
            run("use nlibcutscene:cutscene_editor");
            click((String) b[0]);
            assertInstanceOf((Class<?>) b[1], screen(), (String) b[0]);
            // Panel order is checked on every opened screen except the creation screen.
            if (b[1] != CutsceneCreationScreen.class) panelOnTop();
        }
        run("use nlibcutscene:cutscene_editor");
        click("Воспроизвести");
        // Playing closes the screen, reports the start in chat and leaves a cutscene active.
        assertNull(screen());
        assertEquals(List.of("[CHAT] Старт катсцены: hub"), messages());
        assertTrue(Main.call(CutsceneManager::isCutsceneActive));
    }

    @Test
    void blankNamesAndMissingSelectionsKeepButtonsInactive() throws Exception {
        run("use nlibcutscene:cutscene_creator");
        // The typed text is spaces before x, so the button is active; after Backspace only spaces
        // remain, the name counts as blank, and the inactive button ignores the click.
        run("type   x");
        assertTrue(active("Создать"));
        run("key BACKSPACE");
        assertFalse(active("Создать"));
        click("Создать");
        assertInstanceOf(CutsceneCreationScreen.class, screen());

        cutscene("aa", 1);
        cutscene("bb", 2);
        write("broken", "{");
        write("broken2", "{\"points\":[");
        freshEditor();
        // With one row ticked and none selected, all four buttons are inactive; a second tick
        // enables merging, and unticking aa disables it again.
        row("aa", true);
        for (String b : List.of("Выбрать", "Старт", "🗑", "Слить")) assertFalse(active(b), b);
        row("bb", true);
        assertTrue(active("Слить"));
        row("aa", true);
        assertFalse(active("Слить"));

        // bb is ticked again along with the two unreadable files, so the merge fails. No merged
        // file appears and no Merged line is printed. One failure line is printed per broken file,
        // and no cutscene file is left open.
        row("bb", true);
        row("broken", true);
        row("broken2", true);
        click("Слить");
        assertFalse(Files.exists(file("broken_broken2")));
        assertEquals(2, messages().size(), "no \"Merged\": " + messages());
        for (String m : messages()) assertTrue(m.startsWith("[CHAT] §cНе загружена broken"), m);
        assertEquals(0, openCutsceneFiles());
    }
}
