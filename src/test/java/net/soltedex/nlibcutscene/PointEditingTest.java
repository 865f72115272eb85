/*
 * Walks the point list, the point settings and the cutscene settings through real clicks and
 * typing, then reads the saved file with Gson to see what reached disk. Before each test a
 * three-point cutscene "pts" is written and its editor opened; after each, the file is deleted.
 * Helpers find widgets by drawn label or by the order of the screen's EditBox children, so box
 * indices follow that order.
 */
package net.soltedex.nlibcutscene;

import static net.soltedex.nlibcutscene.TestClient.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.util.List;

import com.google.gson.Gson;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.main.Main;
import net.soltedex.nlibcutscene.cutscene.CutsceneManager.CutsceneConfig;
import net.soltedex.nlibcutscene.cutscene.PointConfig;
import net.soltedex.nlibcutscene.cutscene.screen.CutsceneEditorScreen;
import net.soltedex.nlibcutscene.cutscene.screen.CutsceneSettingsScreen;
import net.soltedex.nlibcutscene.cutscene.screen.PointEditorScreen;
import net.soltedex.nlibcutscene.cutscene.screen.PointSettingsScreen;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PointEditingTest {

    @AfterEach
    void removeFile() throws Exception {
        Files.deleteIfExists(file("pts"));
    }

    @BeforeEach
    void quiet() throws Exception {
        reset();
        write("pts", """
                {"startFromPlayer": true, "startTransitionTime": 0.5, "startInterpolation": "linear",
                 "endToPlayer": true, "endTransitionTime": 0.7, "endInterpolation": "catmull_rom", "points": [
                 {"x": 1, "y": 2, "z": 3, "yaw": 10, "pitch": 20, "interpolation": "ease_in_out"},
                 {"x": 4, "y": 5, "z": 6}, {"x": 7, "y": 8, "z": 9}]}""");
        Main.call(() -> {
            Minecraft.m_91087_().m_91152_(new CutsceneEditorScreen("pts"));
            return null;
        });
    }

    static CutsceneConfig saved() throws Exception {
        return new Gson().fromJson(Files.readString(file("pts")), CutsceneConfig.class);
    }

    /** Clicks a text the screen drew, e.g. a list row. */
    static void clickText(String text) throws Exception {
        // Takes the first drawn text with exactly this string; x + 2, y + 4 lands inside it, and a
        // missing text throws NoSuchElementException.
        GuiGraphics.Text t = frame().gui().texts.stream().filter(s -> s.text().equals(text)).findFirst().orElseThrow();
        run("click " + (t.x() + 2) + " " + (t.y() + 4));
    }

    static List<EditBox> boxes() throws Exception {
        return Main.call(() -> screen().m_6702_().stream().filter(EditBox.class::isInstance).map(EditBox.class::cast).toList());
    }

    static List<String> values() throws Exception {
        // Commas become points so expected numbers match whichever decimal separator the screen
        // uses.
        return Main.call(() -> boxes().stream().map(b -> b.m_94155_().replace(',', '.')).toList());
    }

    /** Clicks the i-th edit box, empties it with backspace and types the text. */
    static void set(int i, String text) throws Exception {
        EditBox box = boxes().get(i);
        run("click " + (box.m_252754_() + 5) + " " + (box.m_252907_() + 5));
        // The backspace count is the length read once before deleting, so the box is empty before
        // typing.
        for (int n = values().get(i).length(); n > 0; n--) run("key BACKSPACE");
        run("type " + text);
    }

    static void assertActive(boolean active, String... labels) throws Exception {
        for (String label : labels) assertEquals(active, widget(label).f_93623_, label);
    }

    static List<Double> xs() throws Exception {
        return saved().points.stream().map(p -> p.x).toList();
    }

    @Test
    void pointEditorAddsSelectsMovesDeletesAndSaves() throws Exception {
        click("Редактировать точки");
        assertInstanceOf(PointEditorScreen.class, screen());
        String texts = screenTexts();
        // Rows alternate label and whole-number coordinates; labels are positions, so after moves
        // Pt #2 names whatever point is second.
        assertTrue(texts.contains("Pt #1\n1, 2, 3\nPt #2\n4, 5, 6\nPt #3\n7, 8, 9\n"), texts);

        run("tp 20 64 30 45 10");
        click("+ Добавить");
        // The player's eyes are at y 64 + 1.62 = 65.62, shown as 66. The new point is selected and
        // last, so only down is off.
        assertTrue(screenTexts().contains("Pt #4\n20, 66, 30\n"));
        assertActive(true, "Настроить", "🗑", "↑ Вверх");
        assertActive(false, "↓ Вниз");

        clickText("Pt #2");
        // Pt #2 is point 2, and one move down gives 1 3 2 new.
        click("↓ Вниз");
        click("↓ Вниз"); // 1 3 new 2, the selection follows
        assertActive(false, "↓ Вниз");
        clickText("Pt #1");
        click("🗑"); // 3 new 2
        clickText("Pt #2");
        click("↑ Вверх"); // new 3 2
        click("💾 Сохр.");
        assertTrue(messages().contains("[CHAT] §aSaved!"));
        // Order new 3 2 reads as x values 20, 7, 4.
        assertEquals(List.of(20.0, 7.0, 4.0), xs());
        PointConfig added = saved().points.get(0);
        // A point added from the player gets moveDuration 3.0 and ease_in_out.
        assertEquals(List.of(65.62, 30.0, 45f, 10f, 3.0, "ease_in_out"), List.of(Math.round(added.y * 100) / 100.0,
                added.z, added.yaw, added.pitch, added.moveDuration, added.interpolation));

        click("← Назад");
        assertInstanceOf(CutsceneEditorScreen.class, screen());
    }

    @Test
    void pointSettingsShowCopyCycleParseAndReachTheFile() throws Exception {
        click("Редактировать точки");
        clickText("Pt #1");
        click("Настроить");
        assertInstanceOf(PointSettingsScreen.class, screen());
        // Boxes 0–4 hold x, y, z, yaw and pitch, and boxes 6 and 7 the move and hold durations, as
        // the saved list at the end confirms.
        assertEquals(List.of("1.00", "2.00", "3.00", "10.00", "20.00", "0.00", "3.00", "1.00"), values());

        run("tp 5 70 -3 90 -15");
        click("Взять позицию игрока");
        // Positions keep two places, yaw and pitch one; y is 70 + 1.62 = 71.62.
        assertEquals(List.of("5.00", "71.62", "-3.00", "90.0", "-15.0"), values().subList(0, 5));
        set(6, "2,5");
        set(7, "0.25");
        // Each click shows the next type; five clicks from Ease In Out end at Linear, saved as
        // linear.
        click("Интерполяция: Ease In Out");
        click("Интерполяция: Ease In");
        click("Интерполяция: Ease Out");
        click("Интерполяция: INSTANT");
        click("Интерполяция: Catmull-Rom");
        widget("Интерполяция: Linear"); // wrapped around
        click("Сохранить");
        assertInstanceOf(PointEditorScreen.class, screen());
        // 71.62 shows as 72 in the row.
        assertTrue(screenTexts().contains("Pt #1\n5, 72, -3\n"));

        click("💾 Сохр.");
        PointConfig p = saved().points.get(0);
        // The typed 2,5 was read as 2.5.
        assertEquals(List.of(5.0, 71.62, -3.0, 90f, -15f, 2.5, 0.25, "linear"),
                List.of(p.x, p.y, p.z, p.yaw, p.pitch, p.moveDuration, p.holdDuration, p.interpolation));
    }

    @Test
    void cutsceneSettingsShowCycleSaveAndPreview() throws Exception {
        click("Настройки (Время/Интерп)");
        assertEquals(List.of("0.5", "0.7"), values());
        String texts = screenTexts();
        assertTrue(texts.contains("[x] Начать от игрока\n0.5\nLinear\n[x] Закончить игроком\n0.7\nCatmull-Rom\n"), texts);

        set(0, "1.5");
        // The start's Linear advances to Smooth and the end's Catmull-Rom to Linear, matching the
        // saved smooth and linear.
        click("Linear");
        click("Catmull-Rom");
        assertActive(true, "Smooth", "Linear");
        // Unticking end-to-player still saves its time 0.7 and type.
        click("Закончить игроком");
        click("Сохранить");
        assertInstanceOf(CutsceneEditorScreen.class, screen());
        CutsceneConfig c = saved();
        assertEquals(List.of(true, 1.5, "smooth", false, 0.7, "linear", 3), List.of(c.startFromPlayer,
                c.startTransitionTime, c.startInterpolation, c.endToPlayer, c.endTransitionTime, c.endInterpolation, c.points.size()));

        click("Настройки (Время/Интерп)");
        assertEquals(List.of("1.5", "0.7"), values());
        click("Предпросмотр");
        assertTrue(messages().contains("[CHAT] Старт катсцены: pts"));
        // The 1.5 s start is 30 ticks, so after 6 the camera lies between the eyes and point 1's y
        // of 2.
        Main.waitTicks(6);
        double y = frame().camera().f_82480_;
        assertTrue(y < 65 && y > 2, "camera on its way from the player to point 1: " + y);
    }

    @Test
    void badNumberEndsOfTheListAndUntickedCheckbox() throws Exception {
        click("Редактировать точки");
        assertActive(false, "Настроить", "🗑", "↑ Вверх", "↓ Вниз");
        clickText("Pt #1");
        assertActive(false, "↑ Вверх");
        // Disabled buttons ignore clicks: the order stays 1, 4, 7, as the later save shows.
        click("↑ Вверх");
        clickText("Pt #3");
        assertActive(false, "↓ Вниз");
        click("↓ Вниз");

        clickText("Pt #1");
        click("Настроить");
        set(0, "9");
        set(3, "9x");
        // A bad yaw blocks the whole save: the screen stays and shows the NumberFormatException
        // text, and Cancel drops the valid x 9 too.
        click("Сохранить");
        assertInstanceOf(PointSettingsScreen.class, screen());
        assertEquals(List.of("[CHAT] §cНеверное число: For input string: \"9x\""), messages());
        click("Отмена");
        assertInstanceOf(PointEditorScreen.class, screen());
        click("💾 Сохр.");
        assertEquals(List.of(1.0, 4.0, 7.0), xs());

        click("← Назад");
        click("Настройки (Время/Интерп)");
        click("Начать от игрока");
        assertTrue(screenTexts().contains("[ ] Начать от игрока"));
        assertActive(false, "Linear");
        assertFalse(boxes().get(0).f_93623_);
        // The unticked row's type button and time box are disabled, so this click and the typing
        // below leave both values as they were.
        click("Linear");
        set(0, "9");
        assertEquals(List.of("0.5", "0.7"), values());
        click("Начать от игрока");
        assertActive(true, "Linear");
        assertTrue(boxes().get(0).f_93623_);
        set(1, "7x");
        click("Сохранить");
        assertInstanceOf(CutsceneSettingsScreen.class, screen());
        assertTrue(messages().contains("[CHAT] §cНе сохранено: For input string: \"7x\""));

        // Without the file, the point editor's save fails with a not-found message.
        Files.delete(file("pts"));
        click("Отмена");
        click("Редактировать точки");
        click("💾 Сохр.");
        String last = messages().get(messages().size() - 1);
        assertTrue(last.startsWith("[CHAT] §cНе сохранено: Файл катсцены не найден"), last);
    }
}
