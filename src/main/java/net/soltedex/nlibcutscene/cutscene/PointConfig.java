/*
 * Mutable form of a cutscene point, read from and written to JSON by CutsceneManager and turned
 * into a CutscenePoint when a cutscene loads. Its field defaults apply to keys missing from the
 * file, and the shorter constructors fill isSmooth with false and roll with 0. The interpolation
 * name stays plain text here and is only checked at load time.
 */
package net.soltedex.nlibcutscene.cutscene;

public class PointConfig {
    public double x, y, z;
    public float yaw, pitch;
    public float roll = 0.0f;
    public double moveDuration = 3.0;
    public double holdDuration = 1.0;
    /**
     * Stored as written; CutsceneManager upper-cases it for valueOf, so "ease_in_out" and
     * "EASE_IN_OUT" both load as EASE_IN_OUT.
     */
    public String interpolation = "ease_in_out";
    public boolean cameraShake = false;
    public double shakeIntensity = 0.5;
    public boolean isSmooth = false; // Плавность

    public PointConfig() {}

    // Основной конструктор
    public PointConfig(double x, double y, double z, float yaw, float pitch, float roll,
                       double moveDuration, double holdDuration, String interpolation,
                       boolean cameraShake, double shakeIntensity, boolean isSmooth) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
        this.roll = roll;
        this.moveDuration = moveDuration;
        this.holdDuration = holdDuration;
        this.interpolation = interpolation;
        this.cameraShake = cameraShake;
        this.shakeIntensity = shakeIntensity;
        this.isSmooth = isSmooth;
    }

    // Конструктор без isSmooth
    public PointConfig(double x, double y, double z, float yaw, float pitch, float roll,
                       double moveDuration, double holdDuration, String interpolation,
                       boolean cameraShake, double shakeIntensity) {
        this(x, y, z, yaw, pitch, roll, moveDuration, holdDuration, interpolation,
                cameraShake, shakeIntensity, false);
    }

    // Конструктор без roll
    public PointConfig(double x, double y, double z, float yaw, float pitch,
                       double moveDuration, double holdDuration, String interpolation,
                       boolean cameraShake, double shakeIntensity) {
        this(x, y, z, yaw, pitch, 0.0f, moveDuration, holdDuration, interpolation,
                cameraShake, shakeIntensity, false);
    }

    public double getTotalDuration() {
        return moveDuration + holdDuration;
    }

    /**
     * Unknown or null names resolve to LINEAR through fromString and get the linear label; only
     * INSTANT and CATMULL_ROM reach the default branch, which returns the stored text as it is.
     */
    public String getInterpolationDisplayName() {
        InterpolationType type = InterpolationType.fromString(interpolation);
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

    @Override
    public String toString() {
        // Example: a point at (1.25, 64, -3) with roll 0 prints coordinates as 1.3, 64.0 and -3.0,
        // then the label, roll 0.0, Smooth NO and Shake OFF (0.5).
        return String.format("Point(%.1f, %.1f, %.1f) [%s] Roll: %.1f° Smooth: %s Shake: %s (%.1f)",
                x, y, z, getInterpolationDisplayName(), roll, isSmooth ? "YES" : "NO",
                cameraShake ? "ON" : "OFF", shakeIntensity);
    }
}
