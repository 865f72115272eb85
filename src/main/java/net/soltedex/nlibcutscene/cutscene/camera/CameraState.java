/*
 * Holds one camera pose: x, y, z position, yaw, pitch and roll, plus a shake flag and its
 * intensity. All of these are public mutable fields set by the constructor, and only roll also has
 * a getter.
 */
package net.soltedex.nlibcutscene.cutscene.camera;

public class CameraState {
    public double x, y, z;
    public float yaw, pitch, roll;
    public boolean cameraShake;
    public double shakeIntensity;

    public CameraState(double x, double y, double z, float yaw, float pitch, float roll,
                       boolean cameraShake, double shakeIntensity) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
        this.roll = roll;
        this.cameraShake = cameraShake;
        this.shakeIntensity = shakeIntensity;
    }

    public float getRoll() { return roll; }
}
