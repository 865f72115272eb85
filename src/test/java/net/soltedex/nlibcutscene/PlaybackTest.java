/*
 * Drives cutscene playback through the console, the keyboard and CutsceneManager's public calls,
 * and checks the camera in the drawn frames. Keyboard steps press real keys with java.awt.Robot,
 * so they need a display: Robot's constructor throws AWTException when headless.
 * interpolationRules skips real time. at() rewinds a started Cutscene's private startTime by
 * reflection and samples getCurrentCameraState. One cutscene can thus be probed at any second, in
 * any order, until a sample past the end stops it.
 */
package net.soltedex.nlibcutscene;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.client.player.Input;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.phys.Vec3;
import net.soltedex.nlibcutscene.cutscene.CameraController;
import net.soltedex.nlibcutscene.cutscene.Cutscene;
import net.soltedex.nlibcutscene.cutscene.CutsceneManager;
import net.soltedex.nlibcutscene.cutscene.CutscenePoint;
import net.soltedex.nlibcutscene.cutscene.InterpolationType;
import net.soltedex.nlibcutscene.cutscene.PointConfig;
import net.soltedex.nlibcutscene.cutscene.camera.CameraState;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PlaybackTest {
    /** Start 0.5 s (ease_in) from the player to (10,70,0), then to (10,70,10), then back to the player. */
    static final String PATH = "{\"startTransitionTime\":0.5,\"startInterpolation\":\"ease_in\",\"endTransitionTime\":0.3,"
            + "\"points\":[{\"x\":10,\"y\":70,\"z\":0,\"moveDuration\":%s,\"interpolation\":\"linear\"},"
            + "{\"x\":10,\"y\":70,\"z\":10,\"moveDuration\":0.4,\"interpolation\":\"linear\"}]}";

    @BeforeEach
    void quiet() throws Exception {
        TestClient.reset();
    }

    static boolean playing() throws Exception {
        return Main.call(CutsceneManager::isCutsceneActive);
    }

    static double dist(Vec3 v, double x, double y, double z) {
        return Math.sqrt(Math.pow(v.f_82479_ - x, 2) + Math.pow(v.f_82480_ - y, 2) + Math.pow(v.f_82481_ - z, 2));
    }

    /** Holds W, A and space for a few ticks; returns xxa, yya, zza, forwardImpulse, up as aiStep left them. */
    static List<Object> move() throws Exception {
        Robot robot = new Robot();
        int[] keys = {KeyEvent.VK_W, KeyEvent.VK_A, KeyEvent.VK_SPACE};
        try {
            for (int k : keys) robot.keyPress(k);
            Main.waitTicks(3);
            return Main.call(() -> {
                LocalPlayer p = Minecraft.m_91087_().f_91074_;
                Input in = p.f_108618_;
                return List.of(p.f_20900_, p.f_20901_, p.f_20902_, in.f_108567_, in.f_108568_);
            });
        } finally {
            // Keys are released and three more ticks pass even on failure, so no key stays held
            // into the next step.
            for (int k : keys) robot.keyRelease(k);
            Main.waitTicks(3);
        }
    }

    @Test
    void startctPlaysFromThePlayerAlongThePathAndBack() throws Exception {
        TestClient.write("h1play", String.format(PATH, "0.6"));
        TestClient.run("/startct h1play");
        // The 0.5 s ease_in start is 10 ticks and moves slowly at first, so after one tick the
        // camera is still near the eyes.
        Main.waitTicks(1);
        Vec3 first = Main.frame().camera();
        assertTrue(dist(first, 0, 65.6, 0) < 3, "starts at the eyes: " + first);
        assertEquals(List.of("[CHAT] Старт катсцены: h1play"), TestClient.messages());
        // While playing, held W, A and space leave every movement input at zero.
        assertEquals(List.of(0f, 0f, 0f, 0f, false), move());

        List<Vec3> seen = new ArrayList<>();
        // The times in PATH sum to 1.8 s, 36 ticks at 20 per second, so 60 ticks leave slack; if
        // it still plays after them, assertFalse below fails.
        for (int i = 0; i < 60 && playing(); i++) {
            Main.waitTicks(1);
            seen.add(Main.frame().camera());
        }
        // z strictly inside (0.5, 9.5) at x 10, y 70 proves a frame on the second leg, not just at
        // its ends.
        assertTrue(seen.stream().anyMatch(c -> Math.abs(c.f_82479_ - 10) < 0.01 && Math.abs(c.f_82480_ - 70) < 0.01
                && c.f_82481_ > 0.5 && c.f_82481_ < 9.5), "mid-way on the second segment: " + seen);
        assertFalse(playing());
        assertEquals(0, dist(TestClient.frame().camera(), 0, 65.62, 0), 1e-6);
        // After the end, the same keys move the player again.
        assertEquals(List.of(1f, 1f, 1f, 1f, true), move());
    }

    @Test
    void zRaisesRollXLowersItReleasedItEasesBack() throws Exception {
        // A 10 s first leg keeps the cutscene running through the whole roll check; the .json
        // suffix is accepted and left out of the reply.
        TestClient.write("h1roll", String.format(PATH, "10"));
        TestClient.run("/startct h1roll.json");
        assertEquals(List.of("[CHAT] Старт катсцены: h1roll"), TestClient.messages());
        Robot robot = new Robot();
        float z, x, back;
        try {
            robot.keyPress(KeyEvent.VK_Z);
            Main.waitTicks(8);
            z = Main.frame().roll();
            robot.keyRelease(KeyEvent.VK_Z);
            robot.keyPress(KeyEvent.VK_X);
            Main.waitTicks(20);
            x = Main.frame().roll();
        } finally {
            robot.keyRelease(KeyEvent.VK_Z);
            robot.keyRelease(KeyEvent.VK_X);
        }
        back = x;
        // Allows up to 100 ticks for the roll to ease back under 1 in magnitude once both keys are
        // up.
        for (int i = 0; i < 100 && Math.abs(back) >= 1; i++) {
            Main.waitTicks(1);
            back = Main.frame().roll();
        }
        assertTrue(z > 2 && x < -5 && Math.abs(back) < 1, "Z " + z + ", X " + x + ", released " + back);
        assertTrue(playing());
    }

    @Test
    void missingFileOrNoPointsPlaysNothing() throws Exception {
        // One file has no points, one is not JSON and one is never written; each must leave the
        // camera at the eyes after tp, 64 + 1.62 = 65.62.
        TestClient.write("h1empty", "{\"points\":[]}");
        TestClient.write("h1broken", "{");
        TestClient.run("tp 3 64 4");
        for (String name : List.of("h1missing", "h1empty", "h1broken")) {
            TestClient.run("/startct " + name);
            assertFalse(playing(), name);
            assertEquals(0, dist(TestClient.frame().camera(), 3, 65.62, 4), 1e-6, name);
        }
        // Even the failed loads must leave no cutscene file open.
        assertEquals(0, TestClient.openCutsceneFiles());
    }

    /**
     * Puts a point at y 70 with the given x, z and yaw. interpolationRules expects each segment to
     * last 100 s, reaching the second point at 100.
     */
    static CutscenePoint p(double x, double z, float yaw, InterpolationType type, boolean smooth) {
        return new CutscenePoint(x, 70, z, yaw, 0, 0, 100, 0, type, false, 0, smooth);
    }

    /** The state `seconds` into the cutscene (its start moved back on the wall clock). */
    static CameraState at(Cutscene c, double seconds) throws Exception {
        return Main.call(() -> {
            // Rewinds the clock instead of waiting: seconds = 25 puts startTime 25000 ms before
            // now, so the state is computed as 25 s in.
            Field start = Cutscene.class.getDeclaredField("startTime");
            start.setAccessible(true);
            start.setLong(c, System.currentTimeMillis() - (long) (seconds * 1000));
            return c.getCurrentCameraState();
        });
    }

    static Cutscene started(CutscenePoint... points) throws Exception {
        Cutscene c = new Cutscene("h1rules", List.of(points));
        Main.call(() -> {
            c.start();
            return null;
        });
        return c;
    }

    @Test
    void interpolationRules() throws Exception {
        // instant: the next point at once
        CameraState s = at(started(p(0, 0, 0, InterpolationType.INSTANT, false), p(10, 0, 90, InterpolationType.LINEAR, false)), 1);
        assertEquals(10, s.x, 1e-9);
        assertEquals(90, s.yaw, 1e-6);
        // eased: ease_in covers an eighth by half time
        s = at(started(p(0, 0, 0, InterpolationType.EASE_IN, false), p(8, 0, 0, InterpolationType.LINEAR, false)), 50);
        assertEquals(1, s.x, 0.05);
        // yaw 170 -> -170 the short way: a quarter in is 175
        s = at(started(p(0, 0, 170, InterpolationType.LINEAR, false), p(0, 0, -170, InterpolationType.LINEAR, false)), 25);
        assertEquals(175, s.yaw, 0.1);
        // smooth (centripetal) through a square: passes the points, bulges out mid-segment, yaw wraps
        Cutscene c = started(p(0, 0, 150, InterpolationType.LINEAR, true), p(10, 0, 170, InterpolationType.LINEAR, true),
                p(10, 10, -170, InterpolationType.LINEAR, true), p(0, 10, -150, InterpolationType.LINEAR, true));
        s = at(c, 100);
        assertEquals(10, s.x, 0.05);
        assertEquals(0, s.z, 0.05);
        // At 150 s, midway up the (10, 0)–(10, 10) side, the curve swings out to x 11.25, and yaw
        // halfway from 170 to -170 is 180.
        s = at(c, 150);
        assertEquals(11.25, s.x, 0.05);
        assertEquals(5, s.z, 0.05);
        // Normalised into [0, 360), so 180 and -180 both pass.
        assertEquals(180, (s.yaw % 360 + 360) % 360, 0.1);
        // smooth first and last segments, their outer neighbour clamped: under way, not held at the start
        s = at(c, 25);
        // Rounded to 2 places; z -0.23 puts the first leg just outside the square's z 0 side, and
        // 275 s mirrors it at z 10.23.
        assertEquals(List.of(1.33, -0.23), List.of(Math.round(s.x * 100) / 100.0, Math.round(s.z * 100) / 100.0));
        s = at(c, 275);
        assertEquals(List.of(1.33, 10.23), List.of(Math.round(s.x * 100) / 100.0, Math.round(s.z * 100) / 100.0));
        // past the end: the last point, and it stops
        s = at(c, 400);
        assertEquals(10, s.z, 1e-9);
        assertFalse(c.isPlaying());
    }

    @Test
    void badStartctAnswersAnErrorAndPlaysNothing() throws Exception {
        TestClient.write("h1bad", String.format(PATH, "0.6"));
        // No name, then an extra argument: each is a syntax error answered by one red line.
        TestClient.run("/startct");
        TestClient.run("/startct h1bad extra");
        assertFalse(playing());
        List<String> chat = TestClient.messages();
        assertEquals(2, chat.size(), chat.toString());
        assertTrue(chat.stream().allMatch(m -> m.startsWith("[CHAT] §c")), chat.toString());
    }

    @Test
    void publicCalls() throws Exception {
        TestClient.run("tp 2 64 3 45 10");
        Main.call(() -> {
            // Builds h1api from a given point and one at the player, then edits and saves its
            // config in one call.
            CutsceneManager.createNewCutscene("h1api");
            CutsceneManager.addPointToCutscene("h1api", new PointConfig(20, 70, 3, 0, 0, 5, 0, "linear", false, 0));
            CutsceneManager.createPointFromPlayerPosition("h1api");
            CutsceneManager.CutsceneConfig config = CutsceneManager.loadCutsceneConfig("h1api");
            config.startTransitionTime = 0.2;
            CutsceneManager.saveCutsceneConfig("h1api", config);
            return null;
        });
        CutsceneManager.CutsceneConfig config = Main.call(() -> CutsceneManager.loadCutsceneConfig("h1api"));
        assertEquals(0.2, config.startTransitionTime);
        assertEquals(2, config.points.size());
        assertEquals(20, config.points.get(0).x);
        PointConfig here = config.points.get(1);
        assertEquals(List.of(2.0, 65.6, 3.0, 45f, 10f), List.of(here.x, here.y, here.z, here.yaw, here.pitch));
        // A load that throws inside Main.call reaches the test as ExecutionException.
        assertThrows(ExecutionException.class, () -> Main.call(() -> CutsceneManager.loadCutsceneConfig("h1none")));

        Main.call(() -> {
            CutsceneManager.playCutscene("h1api");
            return null;
        });
        // The 0.2 s start transition saved above is 4 ticks, so 6 ticks are enough to bring the
        // camera from x 2 past x 10.
        Main.waitTicks(6);
        assertTrue(Main.frame().camera().f_82479_ > 10, "at the added point");
        Vec3 stopped = Main.call(() -> {
            CutsceneManager.stopCutscene();
            // Read in the same call as the stop: the camera is back at the eyes without waiting a
            // tick.
            return Minecraft.m_91087_().f_91063_.m_109153_().m_90583_();
        });
        assertFalse(playing());
        assertEquals(0, dist(stopped, 2, 65.62, 3), 1e-6);

        List<Object> applied = Main.call(() -> {
            // Applies a position, yaw 30 and pitch -20 directly; the list expects the camera at
            // that spot with 30f and -20f read back.
            CameraController.applyCameraState(new CameraState(5, 80, 6, 30, -20, 0, false, 0));
            var camera = Minecraft.m_91087_().f_91063_.m_109153_();
            return List.of(dist(camera.m_90583_(), 5, 80, 6), camera.m_90590_(), camera.m_90589_());
        });
        assertEquals(List.of(0.0, 30f, -20f), applied);
        assertTrue(Files.exists(TestClient.file("h1api")));
    }
}
