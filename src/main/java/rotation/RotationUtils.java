package rotation;

import android.view.Surface;

/** Rotations between the display and the camera sensor (CameraOrientationUtil). */
public final class RotationUtils {
    public static int toDegrees(int surfaceRotation) {
        switch (surfaceRotation) {
            case Surface.ROTATION_90: return 90;
            case Surface.ROTATION_180: return 180;
            case Surface.ROTATION_270: return 270;
            default: return 0;
        }
    }

    /** Rotation from the destination to the sensor; a back lens turns the other way. */
    public static int computeRotation(int destDegrees, int sensorDegrees, boolean backFacing) {
        return backFacing ? (sensorDegrees - destDegrees + 360) % 360 : (sensorDegrees + destDegrees) % 360;
    }
}
