/*
 * Plays a camera path through a list of CutscenePoint waypoints, timed in wall-clock milliseconds
 * since start. Each getCurrentCameraState call finds the segment holding the elapsed time and
 * computes progress t within it. It then blends the segment's two points with a centripetal
 * Catmull-Rom spline when the first point is smooth, and with that point's easing curve otherwise.
 * start must be called first; until then the method returns null. The call that passes the end
 * returns the last point and stops the cutscene, and later calls return null. A manual roll, when
 * set, replaces the path roll in every branch.
 */
package net.soltedex.nlibcutscene.cutscene;

import java.util.List;

import net.soltedex.nlibcutscene.cutscene.camera.CameraState;

public class Cutscene {
    private final String name;
    private final List<CutscenePoint> points;
    private boolean isPlaying = false;
    private boolean isCompleted = false;

    private long startTime = 0;
    private double totalDuration = 0.0;

    private float manualRoll = 0.0f;
    private boolean manualRollEnabled = false;

    /**
     * This is the exponent on point-to-point distance used for knot spacing; 0.5 gives centripetal
     * spacing.
     */
    private static final float ALPHA = 0.5f;

    public Cutscene(String name, List<CutscenePoint> points) {
        this.name = name;
        this.points = points;

        // Only the first size()-1 durations count, because the last point starts no segment.
        // Durations 2, 3 and 9 give 5.0; an empty or one-point list gives 0.
        for (int i = 0; i < points.size() - 1; i++) {
            totalDuration += points.get(i).getMoveDuration();
        }
    }

    public void start() {
        isPlaying = true;
        isCompleted = false;
        // Elapsed time follows the wall clock, not game ticks. Calling start again restarts from
        // zero and clears any manual roll.
        startTime = System.currentTimeMillis();
        manualRoll = 0.0f;
        manualRollEnabled = false;
        System.out.println("Cutscene STARTED (Centripetal Smooth): " + name);
    }

    public void stop() {
        isPlaying = false;
        isCompleted = true;
        System.out.println("Cutscene STOPPED: " + name);
    }

    /**
     * The override lasts until resetManualRoll or the next start.
     */
    public void setManualRoll(float roll) {
        this.manualRoll = roll;
        this.manualRollEnabled = true;
    }

    public void resetManualRoll() {
        this.manualRollEnabled = false;
        this.manualRoll = 0.0f;
    }

    public CameraState getCurrentCameraState() {
        if (!isPlaying || points.isEmpty() || isCompleted) {
            return null;
        }

        long currentTime = System.currentTimeMillis();
        double elapsedSeconds = (currentTime - startTime) / 1000.0;

        // With a single point totalDuration is 0, so this branch always runs. That keeps
        // points.get(currentSegment + 1) below out of reach for a one-point list.
        if (elapsedSeconds >= totalDuration) {
            stop();

            CutscenePoint lastPoint = points.get(points.size() - 1);

            float finalRoll = manualRollEnabled ? manualRoll : lastPoint.getRoll();

            return new CameraState(
                    lastPoint.getX(), lastPoint.getY(), lastPoint.getZ(),
                    lastPoint.getYaw(), lastPoint.getPitch(), finalRoll,
                    lastPoint.hasCameraShake(), lastPoint.getShakeIntensity()
            );
        }

        // Worked example: durations 2 and 3 with elapsedSeconds 3.5. The loop passes segment 0
        // (3.5 is not below 2, so accumulatedTime becomes 2) and stops at segment 1 since 3.5 < 5.
        // That gives t = 1.5 / 3 = 0.5.
        double accumulatedTime = 0.0;
        int currentSegment = 0;

        for (int i = 0; i < points.size() - 1; i++) {
            double segmentDuration = points.get(i).getMoveDuration();

            if (elapsedSeconds < accumulatedTime + segmentDuration) {
                currentSegment = i;
                break;
            }

            accumulatedTime += segmentDuration;
            currentSegment = i;
        }

        double segmentStartTime = accumulatedTime;
        double segmentDuration = points.get(currentSegment).getMoveDuration();
        double t = (elapsedSeconds - segmentStartTime) / segmentDuration;
        t = Math.max(0.0, Math.min(1.0, t));

        CutscenePoint p1 = points.get(currentSegment); // Current
        CutscenePoint p2 = points.get(currentSegment + 1); // Next

        double x, y, z;
        float yaw, pitch, roll;

        if (p1.isSmooth()) {
            // At the ends getSafePoint repeats the end point as the outer neighbour. The first
            // segment gets p0 equal to p1, and the last gets p3 equal to p2.
            CutscenePoint p0 = getSafePoint(currentSegment - 1);
            CutscenePoint p3 = getSafePoint(currentSegment + 2);

            double t0 = 0;
            // Each knot adds the square root of the distance between two points. Points 4 apart
            // add 2, since 16 raised to 0.25 is 2.
            double t1 = getT(t0, p0, p1);
            double t2 = getT(t1, p1, p2);
            double t3 = getT(t2, p2, p3);

            // This maps the 0..1 segment progress onto the knot interval t1..t2, where the curve
            // runs from p1 to p2.
            double currentT = t1 + (t2 - t1) * t;

            x = interpolateCentripetal(p0.getX(), p1.getX(), p2.getX(), p3.getX(), t0, t1, t2, t3, currentT);
            y = interpolateCentripetal(p0.getY(), p1.getY(), p2.getY(), p3.getY(), t0, t1, t2, t3, currentT);
            z = interpolateCentripetal(p0.getZ(), p1.getZ(), p2.getZ(), p3.getZ(), t0, t1, t2, t3, currentT);


            double yaw0 = p0.getYaw();
            // Each yaw is shifted by whole turns to lie within 180 of the one before it. So 170
            // followed by -170 becomes 190, and the spline turns 20 degrees instead of 340. The
            // result can fall outside -180..180.
            double yaw1 = unwrapAngle(yaw0, p1.getYaw());
            double yaw2 = unwrapAngle(yaw1, p2.getYaw());
            double yaw3 = unwrapAngle(yaw2, p3.getYaw());

            // Angles use uniform Catmull-Rom in t rather than the centripetal knots, so rotation
            // timing does not follow how the positions are spaced.
            yaw = (float) cubicHermite(yaw0, yaw1, yaw2, yaw3, t);

            // Pitch is not unwrapped, so its values blend as given.
            pitch = (float) cubicHermite(p0.getPitch(), p1.getPitch(), p2.getPitch(), p3.getPitch(), t);

            if (manualRollEnabled) {
                roll = this.manualRoll;
            } else {
                double roll0 = p0.getRoll();
                double roll1 = unwrapAngle(roll0, p1.getRoll());
                double roll2 = unwrapAngle(roll1, p2.getRoll());
                double roll3 = unwrapAngle(roll2, p3.getRoll());
                roll = (float) cubicHermite(roll0, roll1, roll2, roll3, t);
            }

        } else {
            // An INSTANT point jumps straight to the next point for any t above 0. At t exactly 0
            // the blend below still lands on p2, because applyInterpolation returns 1.0.
            if (p1.getInterpolation() == InterpolationType.INSTANT && t > 0) {
                float finalRoll = manualRollEnabled ? manualRoll : p2.getRoll();
                return new CameraState(p2.getX(), p2.getY(), p2.getZ(), p2.getYaw(), p2.getPitch(), finalRoll,
                        p2.hasCameraShake(), p2.getShakeIntensity());
            }

            double progress = applyInterpolation(t, p1.getInterpolation());

            x = interpolate(p1.getX(), p2.getX(), progress);
            y = interpolate(p1.getY(), p2.getY(), progress);
            z = interpolate(p1.getZ(), p2.getZ(), progress);
            // The short way round is taken: 350 to 10 at progress 0.5 gives 360, not 180.
            yaw = (float) interpolateAngle(p1.getYaw(), p2.getYaw(), progress);
            pitch = (float) interpolate(p1.getPitch(), p2.getPitch(), progress);

            if (manualRollEnabled) {
                roll = this.manualRoll;
            } else {
                roll = (float) interpolateAngle(p1.getRoll(), p2.getRoll(), progress);
            }
        }

        // Shake is on when either endpoint has it. Intensity blends with raw t, not the eased
        // progress.
        boolean currentShake = p1.hasCameraShake() || p2.hasCameraShake();
        double currentIntensity = interpolate(p1.getShakeIntensity(), p2.getShakeIntensity(), t);


        return new CameraState(x, y, z, yaw, pitch, roll, currentShake, currentIntensity);
    }

    // Centripetal knot spacing: previous knot plus distance raised to ALPHA
    private double getT(double t, CutscenePoint pStart, CutscenePoint pEnd) {
        double dx = pEnd.getX() - pStart.getX();
        double dy = pEnd.getY() - pStart.getY();
        double dz = pEnd.getZ() - pStart.getZ();
        double distSq = dx * dx + dy * dy + dz * dz;
        double dist = Math.pow(distSq, ALPHA / 2.0);
        return t + dist;
    }

    private double interpolateCentripetal(double p0, double p1, double p2, double p3,
                                          double t0, double t1, double t2, double t3, double t) {
        // The guards cover coincident outer knots, which getSafePoint creates on the first and
        // last segments. With t1 == t0 the first blend would divide by zero, so a1 is taken as p1.
        double a1 = t1 == t0 ? p1 : (t1 - t) / (t1 - t0) * p0 + (t - t0) / (t1 - t0) * p1;
        double a2 = (t2 - t) / (t2 - t1) * p1 + (t - t1) / (t2 - t1) * p2;
        double a3 = t3 == t2 ? p2 : (t3 - t) / (t3 - t2) * p2 + (t - t2) / (t3 - t2) * p3;

        double b1 = (t2 - t) / (t2 - t0) * a1 + (t - t0) / (t2 - t0) * a2;
        double b2 = (t3 - t) / (t3 - t1) * a2 + (t - t1) / (t3 - t1) * a3;

        double c = (t2 - t) / (t2 - t1) * b1 + (t - t1) / (t2 - t1) * b2;

        // If p1 and p2 coincide, then t2 == t1 and the divisions give NaN. The method then returns
        // p1, which equals p2.
        if (Double.isNaN(c)) return p1;
        return c;
    }

    /**
     * A uniform Catmull-Rom cubic: it returns y1 at t = 0 and y2 at t = 1, with y0 and y3 shaping
     * the tangents.
     */
    private double cubicHermite(double y0, double y1, double y2, double y3, double t) {
        double a = -0.5 * y0 + 1.5 * y1 - 1.5 * y2 + 0.5 * y3;
        double b = y0 - 2.5 * y1 + 2.0 * y2 - 0.5 * y3;
        double c = -0.5 * y0 + 0.5 * y2;
        double d = y1;
        return a * t * t * t + b * t * t + c * t + d;
    }

    // Shifts target by whole turns so it lies within 180 degrees of reference
    private double unwrapAngle(double reference, double target) {
        double diff = target - reference;
        while (diff <= -180.0) diff += 360.0;
        while (diff > 180.0) diff -= 360.0;
        return reference + diff;
    }

    /**
     * Clamps the index into the list, so out-of-range neighbours reuse the first or last point.
     */
    private CutscenePoint getSafePoint(int index) {
        if (index < 0) return points.get(0);
        if (index >= points.size()) return points.get(points.size() - 1);
        return points.get(index);
    }

    /**
     * Apart from INSTANT, which always gives 1.0, every curve maps 0 to 0 and 1 to 1, so segments
     * still start at p1 and end at p2. Types not listed fall back to linear.
     */
    private double applyInterpolation(double progress, InterpolationType type) {
        switch (type) {
            case SMOOTH: return smoothStep(progress);
            case SMOOTHER: return smootherStep(progress);
            case EASE_IN_OUT: return easeInOutCubic(progress);
            case EASE_OUT: return easeOutCubic(progress);
            case EASE_IN: return easeInCubic(progress);
            case INSTANT: return 1.0;
            default: return progress;
        }
    }

    private double smoothStep(double x) { return x * x * (3.0 - 2.0 * x); }
    private double smootherStep(double x) { return x * x * x * (x * (x * 6.0 - 15.0) + 10.0); }
    private double easeInOutCubic(double x) { return x < 0.5 ? 4.0 * x * x * x : 1.0 - Math.pow(-2.0 * x + 2.0, 3) / 2.0; }
    private double easeOutCubic(double x) { return 1.0 - Math.pow(1.0 - x, 3); }
    private double easeInCubic(double x) { return x * x * x; }

    private double interpolate(double start, double end, double progress) { return start + (end - start) * progress; }

    private double interpolateAngle(float start, float end, double progress) {
        double difference = end - start;
        while (difference < -180.0) difference += 360.0;
        while (difference > 180.0) difference -= 360.0;
        return start + difference * progress;
    }

    /**
     * Both flags are checked, so this is false before start and after stop, including the stop
     * triggered inside getCurrentCameraState.
     */
    public boolean isPlaying() { return isPlaying && !isCompleted; }
}
