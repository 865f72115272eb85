/*
 * Holds one shared cutscene session in static state: playCutscene stops any running cutscene,
 * builds a new Cutscene from a JSON file under config/cutscenemod/cutscenes, starts it and calls
 * togglePlayerControl(false), and stopCutscene reverses those steps. While a cutscene runs,
 * repeated updateRotation calls read the Z and X keys and push a smoothed roll into it. The other
 * methods edit cutscene files: they create an empty one, append points taken from the player's
 * position, or load and save the raw CutsceneConfig. A roll set through the keys is stored in the
 * next point created from the player.
 */
package net.soltedex.nlibcutscene.cutscene;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;

import net.soltedex.nlibcutscene.cutscene.camera.CameraState;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.lwjgl.glfw.GLFW;

public class CutsceneManager {


    /**
     * Set only by playCutscene and cleared by stopCutscene; at most one cutscene is held at a
     * time.
     */
    private static Cutscene currentCutscene = null;
    /**
     * A flag kept apart from currentCutscene; isCutsceneActive() also requires the cutscene to be
     * playing, and setCutsceneActive can change the flag alone.
     */
    private static boolean isCutsceneActive = false;
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Logger LOGGER = LogManager.getLogger("CutsceneMod");
    /**
     * Relative path, so files are resolved against the process working directory, one
     * "<name>.json" per cutscene.
     */
    private static final Path CUTSCENE_DIR = Paths.get("config", "cutscenemod", "cutscenes");

    /**
     * currentRoll follows targetRoll a step at a time; both are in degrees and are reset to 0
     * after a point is created.
     */
    private static float currentRoll = 0.0f;
    private static float targetRoll = 0.0f;
    private static boolean rollEnabled = true;
    private static final float ROLL_SPEED = 2.0f;
    private static final float MAX_ROLL = 360.0f;

    /**
     * Does nothing more than the stop when the file is missing, has no points or fails to parse,
     * because loadCutscene then returns null.
     */
    public static void playCutscene(String name) {
        // Runs even when nothing is playing, so each call restores control and resets the camera
        // before loading.
        stopCutscene();

        Cutscene cutscene = loadCutscene(name);
        if (cutscene != null) {
            currentCutscene = cutscene;
            isCutsceneActive = true;

            cutscene.start();
            togglePlayerControl(false);
        }
    }

    /**
     * Meant to run once per tick; each call moves target by 2 degrees per held key and current by
     * 15% of the gap.
     */
    public static void handleRotationInput() {
        if (!isCutsceneActive || currentCutscene == null || !rollEnabled) {
            return;
        }

        Minecraft mc = Minecraft.m_91087_();
        // Skips input while no player exists or while f_91080_ is set.
        if (mc.f_91074_ == null || mc.f_91080_ != null) return;

        long window = mc.m_91268_().m_85439_();
        boolean zPressed = GLFW.glfwGetKey(window, GLFW.GLFW_KEY_Z) == GLFW.GLFW_PRESS;
        boolean xPressed = GLFW.glfwGetKey(window, GLFW.GLFW_KEY_X) == GLFW.GLFW_PRESS;

        if (zPressed) {
            targetRoll += ROLL_SPEED;
        }
        if (xPressed) {
            targetRoll -= ROLL_SPEED;
        }

        // Clamps target to [-360, 360]; holding Z for 200 calls reaches 360 and stays there.
        targetRoll = Math.max(-MAX_ROLL, Math.min(MAX_ROLL, targetRoll));

        float lerpSpeed = 0.15f;
        // Example: target 2, current 0 gives current 0.3 on this call, then 0.555 on the next if
        // target stays 2.
        currentRoll += (targetRoll - currentRoll) * lerpSpeed;

        // Decay runs after the lerp, so it only affects the next call: a target of 10 drops to 9,
        // and once below 0.5 it snaps to 0.
        if (!zPressed && !xPressed) {
            targetRoll *= 0.9f;
            if (Math.abs(targetRoll) < 0.5f) {
                targetRoll = 0.0f;
            }
        }

        // Roll values within 0.1 of zero are not sent, so the cutscene keeps the last roll above
        // that threshold.
        if (currentCutscene != null && Math.abs(currentRoll) > 0.1f) {
            currentCutscene.setManualRoll(currentRoll);
        }
    }

    /**
     * Same guard as handleRotationInput, then delegates to it.
     */
    public static void updateRotation() {
        if (isCutsceneActive && currentCutscene != null) {
            handleRotationInput();
        }
    }

    /**
     * Both branches return early when there is no player; disabling only passes three zeros to
     * m_20334_ on the player.
     */
    public static void togglePlayerControl(boolean enable) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;

        if (enable) {
            KeyMapping.m_90847_();
            mc.f_91074_.m_6885_();
            LOGGER.info("Control restored.");
        } else {
            mc.f_91074_.m_20334_(0, 0, 0);
        }
    }

    /**
     * Safe to call repeatedly: the stop is skipped when no cutscene is held, and the rest always
     * runs.
     */
    public static void stopCutscene() {
        if (currentCutscene != null) {
            currentCutscene.stop();
            currentCutscene = null;
        }

        isCutsceneActive = false;
        togglePlayerControl(true);

        // Возвращаем камеру к игроку
        Minecraft mc = Minecraft.m_91087_();
        // Uses f_91073_ and f_91075_ as they are; the call is skipped when f_91063_ is null.
        if (mc.f_91063_ != null) {
            mc.f_91063_.m_109153_().m_90575_(mc.f_91073_, mc.f_91075_, false, false, 1.0f);
        }
    }

    /**
     * Reads the file, appends and rewrites it; any failure, including a missing file, is only
     * logged, so callers cannot tell it failed.
     */
    public static void addPointToCutscene(String cutsceneName, PointConfig point) {
        try {
            CutsceneConfig config = loadCutsceneConfig(cutsceneName);
            config.points.add(point);
            saveCutsceneConfig(cutsceneName, config);
            LOGGER.info("Point added to cutscene '{}': {}", cutsceneName, point);
        } catch (Exception e) {
            LOGGER.error("Failed to add point to cutscene '{}': {}", cutsceneName, e.getMessage());
        }
    }

    public static void createPointFromPlayerPosition(String cutsceneName) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) {
            LOGGER.error("Player is null, cannot create point");
            return;
        }

        Player player = mc.f_91074_;
        // Eye height is taken as y + 1.6; move 3.0, hold 1.0, "ease_in_out", shake off at 0.5 and
        // not smooth are fixed defaults.
        PointConfig point = new PointConfig(
                player.m_20185_(),
                player.m_20186_() + 1.6,
                player.m_20189_(),
                player.m_146908_(),
                player.m_146909_(),
                currentRoll,
                3.0,
                1.0,
                "ease_in_out",
                false,
                0.5,
                false
        );

        addPointToCutscene(cutsceneName, point);

        // Reset happens even if the save failed, since addPointToCutscene swallows its errors.
        currentRoll = 0.0f;
        targetRoll = 0.0f;
    }

    /**
     * Returns null whenever no cutscene is held or it has stopped playing, so callers must check
     * for null.
     */
    public static CameraState getCameraState() {
        if (currentCutscene != null && currentCutscene.isPlaying()) {
            return currentCutscene.getCurrentCameraState();
        }
        return null;
    }

    public static boolean isCutsceneActive() {
        return isCutsceneActive && currentCutscene != null && currentCutscene.isPlaying();
    }

    public static void setCutsceneActive(boolean active) {
        isCutsceneActive = active;
    }

    /**
     * CREATE_NEW makes the write fail when the file already exists, so an existing cutscene is
     * never overwritten; that failure is only logged.
     */
    public static void createNewCutscene(String name) {
        try {
            Files.createDirectories(CUTSCENE_DIR);
            Path cutsceneFile = CUTSCENE_DIR.resolve(name + ".json");

            CutsceneConfig config = new CutsceneConfig();
            config.points = new ArrayList<>();

            String json = GSON.toJson(config);
            Files.writeString(cutsceneFile, json, StandardOpenOption.CREATE_NEW);

            LOGGER.info("Created new cutscene: {}", name);
        } catch (Exception e) {
            LOGGER.error("Failed to create cutscene: {}", e.getMessage());
        }
    }

    /**
     * Returns null on a missing file, an empty points list or any exception; otherwise the points
     * go in order: optional start at the player, the file's points, optional end at the player.
     */
    private static Cutscene loadCutscene(String name) {
        try {
            Path cutsceneFile = CUTSCENE_DIR.resolve(name + ".json");

            if (!Files.exists(cutsceneFile)) {
                LOGGER.error("Cutscene file not found: {}", cutsceneFile);
                return null;
            }

            CutsceneConfig config;
            try (BufferedReader reader = Files.newBufferedReader(cutsceneFile)) {
                config = GSON.fromJson(reader, CutsceneConfig.class);
            }

            if (config.points == null || config.points.isEmpty()) {
                LOGGER.error("Cutscene '{}' has no points defined", name);
                return null;
            }

            List<CutscenePoint> points = new ArrayList<>();

            // With no player both player-based points are skipped, even when the config asks for
            // them.
            Player player = Minecraft.m_91087_().f_91074_;
            if (config.startFromPlayer && player != null) {
                // The start point has no fallback: an unknown startInterpolation makes valueOf
                // throw, and the whole load returns null.
                points.add(new CutscenePoint(
                        player.m_20185_(), player.m_20186_() + 1.6, player.m_20189_(),
                        player.m_146908_(), player.m_146909_(),
                        0.0f,
                        config.startTransitionTime,
                        0.0,
                        InterpolationType.valueOf(config.startInterpolation.toUpperCase()),
                        false,
                        0.0,
                        false
                ));
            }

            for (PointConfig pointConfig : config.points) {
                // Per-point names fall back to LINEAR; "ease_in_out" upper-cases to EASE_IN_OUT,
                // while an unknown or null name is logged and kept LINEAR.
                InterpolationType interpolation = InterpolationType.LINEAR;
                try {
                    interpolation = InterpolationType.valueOf(pointConfig.interpolation.toUpperCase());
                } catch (Exception e) {
                    LOGGER.warn("Unknown interpolation type: {}, using LINEAR", pointConfig.interpolation);
                }

                points.add(new CutscenePoint(
                        pointConfig.x,
                        pointConfig.y,
                        pointConfig.z,
                        pointConfig.yaw,
                        pointConfig.pitch,
                        pointConfig.roll,
                        pointConfig.moveDuration,
                        pointConfig.holdDuration,
                        interpolation,
                        pointConfig.cameraShake,
                        pointConfig.shakeIntensity,
                        pointConfig.isSmooth
                ));
            }

            if (config.endToPlayer && player != null) {
                points.add(new CutscenePoint(
                        player.m_20185_(), player.m_20186_() + 1.6, player.m_20189_(),
                        player.m_146908_(), player.m_146909_(),
                        0.0f,
                        config.endTransitionTime,
                        0.0,
                        InterpolationType.valueOf(config.endInterpolation.toUpperCase()),
                        false,
                        0.0,
                        false
                ));
            }

            return new Cutscene(name, points);

        } catch (Exception e) {
            LOGGER.error("Error loading cutscene '{}': {}", name, e.getMessage());
            return null;
        }
    }

    /**
     * Unlike loadCutscene, this throws instead of returning null, and a null points list is
     * replaced by an empty one so callers can append to it.
     */
    public static CutsceneConfig loadCutsceneConfig(String name) throws IOException {
        Path cutsceneFile = CUTSCENE_DIR.resolve(name + ".json");

        if (!Files.exists(cutsceneFile)) {
            throw new IOException("Файл катсцены не найден: " + cutsceneFile);
        }

        CutsceneConfig config;
        try (BufferedReader reader = Files.newBufferedReader(cutsceneFile)) {
            config = GSON.fromJson(reader, CutsceneConfig.class);
        }

        if (config.points == null) {
            config.points = new ArrayList<>();
        }

        return config;
    }

    public static void saveCutsceneConfig(String name, CutsceneConfig config) throws IOException {
        Files.createDirectories(CUTSCENE_DIR);
        Path cutsceneFile = CUTSCENE_DIR.resolve(name + ".json");

        String json = GSON.toJson(config);
        // Default open options create or truncate the file, so the whole config is replaced.
        Files.writeString(cutsceneFile, json);
    }

    /**
     * Gson fills this through its no-arg constructor, so keys missing from the JSON keep these
     * defaults.
     */
    public static class CutsceneConfig {
        public boolean startFromPlayer = true;
        public double startTransitionTime = 2.5;
        public String startInterpolation = "ease_out";

        public boolean endToPlayer = true;
        public double endTransitionTime = 3.0;
        public String endInterpolation = "ease_in";

        public List<PointConfig> points = new ArrayList<>();
    }
}
