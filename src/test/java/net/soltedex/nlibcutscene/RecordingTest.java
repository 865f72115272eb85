/*
 * Starts a recording from the editor's recording screen, adds points with F7 and saves with F8. It
 * then checks chat, the drawn path, the saved file and playback of the result. Drawn lines come
 * back as vertices relative to the camera: red vertices are path segments, yellow ones the boxes
 * around points.
 */
package net.soltedex.nlibcutscene;

import static net.soltedex.nlibcutscene.TestClient.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.util.List;

import com.google.gson.Gson;
import com.mojang.blaze3d.vertex.BufferBuilder.Vertex;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.soltedex.nlibcutscene.cutscene.CutsceneManager.CutsceneConfig;
import net.soltedex.nlibcutscene.cutscene.PointConfig;
import net.soltedex.nlibcutscene.cutscene.screen.CutsceneEditorScreen;
import net.soltedex.nlibcutscene.cutscene.screen.CutsceneRecordingScreen;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RecordingTest {

    @AfterEach
    void removeFile() throws Exception {
        Files.deleteIfExists(file("rec"));
    }

    @BeforeEach
    void quiet() throws Exception {
        reset();
    }

    /** The editor's "Записать движения", then "⏺ Начать запись". */
    static void startRecording(String name) throws Exception {
        Files.deleteIfExists(file(name));
        Main.call(() -> {
            Minecraft.m_91087_().m_91152_(new CutsceneEditorScreen(name));
            return null;
        });
        click("Записать движения");
        assertInstanceOf(CutsceneRecordingScreen.class, screen());
        click("⏺ Начать запись");
        assertNull(screen());
    }

    static String chat() {
        // Commas become points so numbers like 10.0 match either decimal separator.
        return String.join("\n", messages()).replace(',', '.');
    }

    /**
     * Green 0 gives red (1, 0, 0) for path segments, green 1 gives yellow for point boxes.
     */
    static void assertAt(Vertex v, double x, double y, double z, float green) {
        assertEquals(x, v.x(), 1e-3);
        assertEquals(y, v.y(), 1e-3);
        assertEquals(z, v.z(), 1e-3);
        assertEquals(1f, v.red());
        assertEquals(green, v.green());
        assertEquals(0f, v.blue());
    }

    @Test
    void recordsPointsDrawsPathSavesAndPlays() throws Exception {
        startRecording("rec");
        assertTrue(chat().contains("[CHAT] §a🎬 Начата запись катсцены: rec"));
        run("tp 10 64 0 90 0");
        run("key F7");
        assertTrue(frame().lines().isEmpty(), "one point: no path yet");
        run("tp 10 64 10 180 10");
        run("key F7");
        run("tp 0 70 10 270 -20");
        run("key F7");
        assertTrue(chat().contains("[ACTION BAR] §6Точка #3 (X:0.0 Y:70.0 Z:10.0)"));
        assertTrue(chat().contains("[ACTION BAR] §7Длина сегмента: 10.0 блоков"));
        // Point 2 to 3 is √(10² + 6² + 0²) = √136 ≈ 11.66, shown as 11.7.
        assertTrue(chat().contains("[ACTION BAR] §7Длина сегмента: 11.7 блоков"));

        // camera at (0, 71.62, 10): 2 red segments, then a 12-edge yellow box per point
        List<Vertex> lines = frame().lines();
        // 2 vertices per segment plus 12 edges × 2 vertices per box: 4 + 72 = 76.
        assertEquals(2 * 2 + 3 * 24, lines.size());
        // Point 1 at the eyes, (10, 65.62, 0), minus the camera gives (10, -6, -10).
        assertAt(lines.get(0), 10, -6, -10, 0f);
        assertAt(lines.get(1), 10, -6, 0, 0f);
        assertAt(lines.get(3), 0, 0, 0, 0f);
        // Boxes reach 0.1 past each point: vertex 4 is point 1 less 0.1 on every axis, and vertex
        // 75 is the last of point 3's box.
        assertAt(lines.get(4), 9.9, -6.1, -10.1, 1f);
        assertAt(lines.get(75), -0.1, 0.1, 0.1, 1f);

        run("key F8");
        assertInstanceOf(CutsceneEditorScreen.class, screen());
        assertTrue(screenTexts().startsWith("rec\n"));
        assertTrue(chat().contains("[CHAT] §bТочек: 3 | Сегментов: 2 | Файл: rec.json"));
        assertTrue(frame().lines().isEmpty());
        CutsceneConfig saved = new Gson().fromJson(Files.readString(file("rec")), CutsceneConfig.class);
        // A recorded cutscene gets these start and end transitions.
        assertEquals(List.of(2.5, "ease_out", 3.0, "ease_in"), List.of(saved.startTransitionTime,
                saved.startInterpolation, saved.endTransitionTime, saved.endInterpolation));
        assertEquals(3, saved.points.size());
        PointConfig second = saved.points.get(1);
        assertEquals(List.of(10.0, 65.62, 10.0, 180f, 10f), List.of(second.x,
                Math.round(second.y * 100) / 100.0, second.z, second.yaw, second.pitch));

        run("key ESCAPE");
        run("tp 0 64 0 0 0");
        run("/startct rec");
        assertTrue(messages().contains("[CHAT] Старт катсцены: rec"));
        Main.waitTicks(5);
        double x = frame().camera().f_82479_;
        // The 2.5 s ease_out start is 50 ticks, so after 5 the camera lies between x 0 and point
        // 1's x 10.
        assertTrue(x > 0.3 && x < 10, "camera on its way from the player to point 1: " + x);
    }

    @Test
    void noRecordingEmptyRecordingAndCancel() throws Exception {
        run("key F8");
        assertEquals(List.of("[ACTION BAR] §7Нет активной записи для сохранения"), messages());

        startRecording("empty");
        run("key F8");
        assertTrue(messages().contains("[CHAT] §c❌ Нельзя сохранить пустую катсцену"));
        assertNull(screen());
        // An empty save writes no file and opens no screen.
        assertFalse(Files.exists(file("empty")));
        messages().clear();
        run("key F7"); // the empty save ended the recording
        assertEquals(List.of("[ACTION BAR] §7Запись катсцены не активна"), messages());

        startRecording("dropped");
        run("key F7");
        run("tp 5 64 0");
        run("key F7");
        assertFalse(frame().lines().isEmpty());
        Main.call(() -> {
            Minecraft.m_91087_().m_91152_(new CutsceneRecordingScreen("dropped"));
            return null;
        });
        // Opening the screen mid-recording disables start and offers stop-and-save with the count
        // of 2.
        assertFalse(widget("⏺ Начать запись").f_93623_);
        assertTrue(widget("Стоп и Сохранить (2 точек)").f_93623_);
        click("❌ Отмена");
        assertTrue(messages().contains("[CHAT] §c⏹️ Запись отменена. Точек: 2"));
        assertInstanceOf(CutsceneEditorScreen.class, screen());
        // Cancel also clears the drawn path.
        assertTrue(frame().lines().isEmpty());
        assertFalse(Files.exists(file("dropped")));
    }
}
