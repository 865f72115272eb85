/*
 * Holds one immutable camera keyframe built by CutsceneManager.loadCutscene: a position, yaw,
 * pitch and roll, the time to move there and to stay, the easing, shake settings and a smooth
 * flag. The shorter constructors only fill in defaults, false for isSmooth and additionally 0 for
 * roll, and the getters return the stored values unchanged.
 */
package net.soltedex.nlibcutscene.cutscene;

public class CutscenePoint {
    private final double x, y, z;
    private final float yaw, pitch, roll;
    private final double moveDuration;
    private final double holdDuration;
    private final InterpolationType interpolation;
    private final boolean cameraShake;
    private final double shakeIntensity;
    private final boolean isSmooth; // Плавность

    // Основной конструктор
    public CutscenePoint(double x, double y, double z,
                         float yaw, float pitch, float roll,
                         double moveDuration, double holdDuration,
                         InterpolationType interpolation,
                         boolean cameraShake, double shakeIntensity,
                         boolean isSmooth) {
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
    public CutscenePoint(double x, double y, double z,
                         float yaw, float pitch, float roll,
                         double moveDuration, double holdDuration,
                         InterpolationType interpolation,
                         boolean cameraShake, double shakeIntensity) {
        // Same as the full constructor with isSmooth false.
        this(x, y, z, yaw, pitch, roll, moveDuration, holdDuration,
                interpolation, cameraShake, shakeIntensity, false);
    }

    // Конструктор без roll
    public CutscenePoint(double x, double y, double z,
                         float yaw, float pitch,
                         double moveDuration, double holdDuration,
                         InterpolationType interpolation,
                         boolean cameraShake, double shakeIntensity) {
        // Roll is fixed at 0.0 and isSmooth at false.
        this(x, y, z, yaw, pitch, 0.0f, moveDuration, holdDuration,
                interpolation, cameraShake, shakeIntensity, false);
    }

    // Геттеры
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public float getYaw() { return yaw; }
    public float getPitch() { return pitch; }
    public float getRoll() { return roll; }
    public double getMoveDuration() { return moveDuration; }
    public double getHoldDuration() { return holdDuration; }
    /**
     * Time this point takes in total; for move 3.0 and hold 1.0 it is 4.0.
     */
    public double getTotalDuration() { return moveDuration + holdDuration; }
    public InterpolationType getInterpolation() { return interpolation; }
    public boolean hasCameraShake() { return cameraShake; }
    public double getShakeIntensity() { return shakeIntensity; }
    public boolean isSmooth() { return isSmooth; }
}
