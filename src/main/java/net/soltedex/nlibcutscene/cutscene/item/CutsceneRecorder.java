/*
 * Client-side recorder, reached through one lazily created instance, that builds a camera path
 * from the local player's position and rotation and saves it as JSON under
 * config/cutscenemod/cutscenes. A recording runs as startRecording, then any number of addPoint or
 * addPointWithMinDistance calls, then stopAndSave or cancelRecording. stopAndSave resets the state
 * after a write or a failed write, and cancelRecording resets it in every case. The recording flag
 * and name live on the instance, while the point list is static. The query, teleport and
 * interpolation methods read or edit that list in place, so an edit made before saving ends up in
 * the written file. Feedback goes to the player's chat or action bar and to standard output.
 */
package net.soltedex.nlibcutscene.cutscene.item;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.soltedex.nlibcutscene.cutscene.CutsceneManager;
import net.soltedex.nlibcutscene.cutscene.InterpolationType;
import net.soltedex.nlibcutscene.cutscene.PointConfig;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class CutsceneRecorder {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static CutsceneRecorder instance;
    /**
     * Static and shared, unlike the flag and name. It is cleared on start, after a save, on a save
     * failure and on cancel.
     */
    private static List<PointConfig> recordedPoints = new ArrayList<>();
    private boolean recording = false;
    private String currentCutsceneName;
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CUTSCENE_DIR = Paths.get("config", "cutscenemod", "cutscenes");

    public static CutsceneRecorder getInstance() {
        if (instance == null) {
            instance = new CutsceneRecorder();
        }
        return instance;
    }

    /**
     * Returns false and leaves the running recording untouched if one is already active.
     */
    public boolean startRecording(String cutsceneName) {
        if (recording) {
            sendMessage("§cУже идет запись другой катсцены");
            return false;
        }

        this.currentCutsceneName = cutsceneName;
        // Drops any points left in the static list from earlier use before the new recording
        // starts.
        recordedPoints.clear();
        this.recording = true;

        sendMessage("§a🎬 Начата запись катсцены: " + cutsceneName);
        sendMessage("§eF7 - добавить точку | F8 - сохранить и выйти");
        sendMessage("§6Линии между точками отображаются красным цветом");

        System.out.println("=== ЗАПИСЬ НАЧАТА ===");
        System.out.println("Катсцена: " + cutsceneName);

        return true;
    }

    public boolean addPoint() {
        if (!recording) {
            System.out.println("Невозможно добавить точку: запись не активна");
            return false;
        }

        Player player = getPlayer();
        if (player == null) {
            System.out.println("Невозможно добавить точку: игрок не найден");
            return false;
        }

        // Stored y is m_20186_ plus m_20192_; teleportToPoint subtracts m_20192_ again, so the
        // player comes back to the recorded m_20186_. Every new point gets the same fixed numbers
        // and the "ease_in_out" interpolation string.
        PointConfig point = new PointConfig(
                player.m_20185_(),
                player.m_20186_() + player.m_20192_(),
                player.m_20189_(),
                player.m_146908_(),
                player.m_146909_(),
                3.0,
                1.0,
                InterpolationType.EASE_IN_OUT.name().toLowerCase(),
                false,
                0.5
        );

        recordedPoints.add(point);

        // The Y shown here is m_20186_, not the stored y, so it differs from the saved point by
        // m_20192_.
        sendMessage("§6Точка #" + recordedPoints.size() +
                " (X:" + String.format("%.1f", player.m_20185_()) +
                " Y:" + String.format("%.1f", player.m_20186_()) +
                " Z:" + String.format("%.1f", player.m_20189_()) + ")", true);

        System.out.println("Добавлена точка #" + recordedPoints.size());
        System.out.println("Позиция: " + player.m_20185_() + ", " + player.m_20186_() + ", " + player.m_20189_());

        // From the second point on, reports the length of the segment just formed, e.g. previous
        // (0,64,0) and new (3,64,4) give 5.0.
        if (recordedPoints.size() > 1) {
            PointConfig prevPoint = recordedPoints.get(recordedPoints.size() - 2);
            double distance = calculateDistance(prevPoint, point);
            sendMessage("§7Длина сегмента: " + String.format("%.1f", distance) + " блоков", true);
        }

        return true;
    }

    private double calculateDistance(PointConfig p1, PointConfig p2) {
        double dx = p2.x - p1.x;
        double dy = p2.y - p1.y;
        double dz = p2.z - p1.z;
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    public boolean stopAndSave() {
        if (!recording) {
            System.out.println("Невозможно сохранить: запись не активна");
            return false;
        }

        // An empty recording is ended without writing, but the name stays set until the next start
        // or cancel.
        if (recordedPoints.isEmpty()) {
            sendMessage("§c❌ Нельзя сохранить пустую катсцену");
            recording = false;
            return false;
        }

        try {
            Files.createDirectories(CUTSCENE_DIR);
            // The file name is the cutscene name plus ".json"; Files.writeString with default
            // options overwrites an existing file of that name.
            Path cutsceneFile = CUTSCENE_DIR.resolve(currentCutsceneName + ".json");

            CutsceneManager.CutsceneConfig config = new CutsceneManager.CutsceneConfig();
            config.startFromPlayer = true;
            config.startTransitionTime = 2.5;
            config.startInterpolation = "ease_out";
            config.endToPlayer = true;
            config.endTransitionTime = 3.0;
            config.endInterpolation = "ease_in";

            // Copies the list because the static list is cleared right after the write.
            config.points = new ArrayList<>(recordedPoints);

            String json = GSON.toJson(config);
            Files.writeString(cutsceneFile, json);

            sendMessage("§aКатсцена '" + currentCutsceneName + "' сохранена!");
            sendMessage("§bТочек: " + recordedPoints.size() +
                    " | Сегментов: " + (recordedPoints.size() - 1) +
                    " | Файл: " + cutsceneFile.getFileName());

            // The stats and the total path length read recordedPoints, so both must run before the
            // clear below.
            showInterpolationStats();

            System.out.println("=== КАТСЦЕНА СОХРАНЕНА ===");
            System.out.println("Файл: " + cutsceneFile);
            System.out.println("Точек: " + recordedPoints.size());
            System.out.println("Общая длина пути: " + calculateTotalPathLength() + " блоков");

            recording = false;
            recordedPoints.clear();
            currentCutsceneName = null;

            return true;
        } catch (IOException e) {
            System.err.println("Ошибка сохранения: " + e.getMessage());
            sendMessage("§c❌ Ошибка сохранения: " + e.getMessage());
            e.printStackTrace();
            recording = false;
            recordedPoints.clear();
            currentCutsceneName = null;
            return false;
        }
    }

    private double calculateTotalPathLength() {
        double totalLength = 0;
        // Runs size minus one times, so zero or one point gives 0; three points sum two segments.
        for (int i = 0; i < recordedPoints.size() - 1; i++) {
            totalLength += calculateDistance(recordedPoints.get(i), recordedPoints.get(i + 1));
        }
        return totalLength;
    }

    private void showInterpolationStats() {
        Map<String, Integer> interpolationStats = new HashMap<>();

        for (PointConfig point : recordedPoints) {
            String interpolation = point.interpolation;
            interpolationStats.put(interpolation, interpolationStats.getOrDefault(interpolation, 0) + 1);
        }

        // Printed only when more than one distinct string is present. addPoint always stores
        // "ease_in_out", so this needs an earlier updatePointInterpolation call.
        if (interpolationStats.size() > 1) {
            sendMessage("§e📈 Используемые типы интерполяции:");
            for (Map.Entry<String, Integer> entry : interpolationStats.entrySet()) {
                String interpolationName = getInterpolationDisplayName(entry.getKey());
                sendMessage("§7  " + interpolationName + ": " + entry.getValue() + " точек");
            }
        }
    }

    private String getInterpolationDisplayName(String interpolation) {
        InterpolationType type = InterpolationType.fromString(interpolation);
        // Any type without a case here falls back to the raw stored string.
        switch (type) {
            case LINEAR: return "Линейная";
            case SMOOTH: return "Плавная";
            case SMOOTHER: return "Очень плавная";
            case EASE_IN_OUT: return "Ускорение+Замедление";
            case EASE_IN: return "Только ускорение";
            case EASE_OUT: return "Только замедление";
            default: return interpolation;
        }
    }

    /**
     * Callable at any time; the reset happens even when nothing is being recorded, and only the
     * messages depend on the flag.
     */
    public void cancelRecording() {
        if (recording) {
            sendMessage("§c⏹️ Запись отменена. Точек: " + recordedPoints.size());
            System.out.println("=== ЗАПИСЬ ОТМЕНЕНА ===");
            System.out.println("Удалено точек: " + recordedPoints.size());
        }

        recording = false;
        recordedPoints.clear();
        currentCutsceneName = null;
    }

    /**
     * The index is zero-based and out-of-range values are ignored without a message; the chat
     * shows index plus one.
     */
    public void teleportToPoint(int pointIndex) {
        if (pointIndex < 0 || pointIndex >= recordedPoints.size()) {
            return;
        }

        PointConfig point = recordedPoints.get(pointIndex);
        LocalPlayer player = getPlayer();
        if (player != null) {
            player.m_6034_(point.x, point.y - player.m_20192_(), point.z);
            player.m_146922_(point.yaw);
            player.m_146926_(point.pitch);
            sendMessage("§eТелепортирован к точке #" + (pointIndex + 1));
        }
    }

    /**
     * Edits the live point object in the shared list, so a later stopAndSave writes the new
     * interpolation. Out-of-range indexes do nothing.
     */
    public void updatePointInterpolation(int pointIndex, InterpolationType interpolation) {
        if (pointIndex >= 0 && pointIndex < recordedPoints.size()) {
            PointConfig point = recordedPoints.get(pointIndex);
            point.interpolation = interpolation.name().toLowerCase();
            sendMessage("§aТочка #" + (pointIndex + 1) + " → " +
                    getInterpolationDisplayName(interpolation.name().toLowerCase()), true);
        }
    }

    public boolean isRecording() { return recording; }
    public int getPointCount() { return recordedPoints.size(); }
    public String getCurrentCutsceneName() { return currentCutsceneName; }

    /**
     * Only the list is copied; the PointConfig objects are shared with the recorder, so changing
     * them affects the recording.
     */
    public static List<PointConfig> getRecordedPoints() { return new ArrayList<>(recordedPoints); }

    /**
     * Returns the live point object, or null for an index outside the list.
     */
    public PointConfig getPoint(int index) {
        if (index >= 0 && index < recordedPoints.size()) {
            return recordedPoints.get(index);
        }
        return null;
    }

    /**
     * n points give n minus one segments, where segment i joins points i and i+1; zero or one
     * point gives an empty list.
     */
    public List<PathSegment> getPathSegments() {
        List<PathSegment> segments = new ArrayList<>();
        for (int i = 0; i < recordedPoints.size() - 1; i++) {
            segments.add(new PathSegment(recordedPoints.get(i), recordedPoints.get(i + 1)));
        }
        return segments;
    }

    /**
     * Uses the same pairing as getPathSegments; an invalid index returns 0 rather than throwing.
     */
    public double getSegmentLength(int segmentIndex) {
        if (segmentIndex >= 0 && segmentIndex < recordedPoints.size() - 1) {
            return calculateDistance(recordedPoints.get(segmentIndex), recordedPoints.get(segmentIndex + 1));
        }
        return 0;
    }

    /**
     * Sums moveDuration plus holdDuration over every point, including the last one, which starts
     * no segment.
     */
    public double getTotalDuration() {
        double totalDuration = 0;
        for (PointConfig point : recordedPoints) {
            totalDuration += point.moveDuration + point.holdDuration;
        }
        return totalDuration;
    }

    /**
     * Length and interpolation are captured when the segment is built, so later edits to the
     * points or their interpolation do not update an existing segment.
     */
    public static class PathSegment {
        public final PointConfig start;
        public final PointConfig end;
        public final double length;
        public final String interpolation;

        public PathSegment(PointConfig start, PointConfig end) {
            this.start = start;
            this.end = end;
            this.length = calculateDistance(start, end);
            this.interpolation = start.interpolation;
        }

        /**
         * Duplicates the outer distance helper because this static nested class cannot call the
         * outer instance method.
         */
        private double calculateDistance(PointConfig p1, PointConfig p2) {
            double dx = p2.x - p1.x;
            double dy = p2.y - p1.y;
            double dz = p2.z - p1.z;
            return Math.sqrt(dx * dx + dy * dy + dz * dz);
        }
    }

    public void printDebugInfo() {
        System.out.println("=== DEBUG: CUTSCENE RECORDER ===");
        System.out.println("Recording: " + recording);
        System.out.println("Current cutscene: " + currentCutsceneName);
        System.out.println("Points count: " + recordedPoints.size());

        for (int i = 0; i < recordedPoints.size(); i++) {
            PointConfig point = recordedPoints.get(i);
            System.out.println("Point " + i + ": " + String.format("(%.1f, %.1f, %.1f) → %s",
                    point.x, point.y, point.z, point.interpolation));
        }

        // Path length and duration are printed only with at least two points.
        if (recordedPoints.size() > 1) {
            System.out.println("Total path length: " + calculateTotalPathLength() + " blocks");
            System.out.println("Total duration: " + getTotalDuration() + " seconds");
        }
    }

    public Component getCutsceneInfo() {
        // Shows the placeholder text both when not recording and when recording with no points
        // yet.
        if (recording && !recordedPoints.isEmpty()) {
            return Component.m_237113_("§a" + currentCutsceneName +
                    " §7| §bТочек: " + recordedPoints.size() +
                    " §7| §6Длина: " + String.format("%.1f", calculateTotalPathLength()) + "м" +
                    " §7| §eВремя: " + String.format("%.1f", getTotalDuration()) + "с");
        } else {
            return Component.m_237113_("§7Нет активной записи");
        }
    }

    /**
     * The radius is inclusive, and the method stops at the first point found within it.
     */
    public boolean hasPointsInRadius(double x, double y, double z, double radius) {
        for (PointConfig point : recordedPoints) {
            double distance = Math.sqrt(
                    Math.pow(point.x - x, 2) +
                            Math.pow(point.y - y, 2) +
                            Math.pow(point.z - z, 2)
            );
            if (distance <= radius) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares against the last point using the same y offset that addPoint stores. The test is a
     * strict less-than, so a distance equal to the minimum is accepted: with a minimum of 2, last
     * (0,65.6,0) and current (1,65.6,1) give about 1.41 and are rejected. addPoint then re-reads
     * the position itself.
     */
    public boolean addPointWithMinDistance(double minDistance) {
        Player player = getPlayer();
        if (player == null || !recording) {
            return false;
        }

        double currentX = player.m_20185_();
        double currentY = player.m_20186_() + player.m_20192_();
        double currentZ = player.m_20189_();

        if (!recordedPoints.isEmpty()) {
            PointConfig lastPoint = recordedPoints.get(recordedPoints.size() - 1);
            double distance = calculateDistance(
                    lastPoint.x, lastPoint.y, lastPoint.z,
                    currentX, currentY, currentZ
            );

            if (distance < minDistance) {
                sendMessage("§cСлишком близко к предыдущей точке! Минимум: " +
                        String.format("%.1f", minDistance) + "м", true);
                return false;
            }
        }

        return addPoint();
    }

    private double calculateDistance(double x1, double y1, double z1, double x2, double y2, double z2) {
        double dx = x2 - x1;
        double dy = y2 - y1;
        double dz = z2 - z1;
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    /**
     * May return null, and every caller checks for that before use.
     */
    private LocalPlayer getPlayer() {
        return Minecraft.m_91087_().f_91074_;
    }

    private void sendMessage(String message) {
        sendMessage(message, false);
    }

    /**
     * The flag is passed through to choose where the text shows; with no player the message is
     * dropped silently.
     */
    private void sendMessage(String message, boolean actionBar) {
        LocalPlayer player = getPlayer();
        if (player != null) {
            player.m_5661_(Component.m_237113_(message), actionBar);
        }
    }

    /**
     * Shows the command back in chat when it starts with "/" and f_108617_ is non-null, and
     * otherwise shows the invalid-command line. Nothing happens without a player.
     */
    public void sendCommand(String command) {
        LocalPlayer player = getPlayer();
        if(player != null) {
            if(player.f_108617_ != null && command.startsWith("/")) {
                sendMessage("§eКоманда: " + command);
            } else {
                sendMessage("§cНеверная команда: " + command);
            }
        }
    }

    /**
     * Takes the same steps as teleportToPoint, including the index check and the m_20192_ offset.
     */
    public void teleportToPointWithCommand(int pointIndex) {
        if (pointIndex < 0 || pointIndex >= recordedPoints.size()) {
            return;
        }

        PointConfig point = recordedPoints.get(pointIndex);
        LocalPlayer player = getPlayer();
        if (player != null) {
            player.m_6034_(point.x, point.y - player.m_20192_(), point.z);
            player.m_146922_(point.yaw);
            player.m_146926_(point.pitch);
            sendMessage("§eТелепортирован к точке #" + (pointIndex + 1));
        }
    }
}
