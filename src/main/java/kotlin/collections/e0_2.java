package kotlin.collections;

/**
 * Small static helpers kept under this short name. Robolectric loads kotlin.* classes outside its
 * sandbox, so members that touch Android classes can't live here: their callers use the library
 * directly (ViewBindings.findChildViewById, CameraXExecutors.directExecutor/mainThreadExecutor).
 */
public final class e0_2 {
    /** Distance between the points (aX, aY) and (bX, bY). */
    public static float c(int aX, int aY, int bX, int bY) {
        double dx = aX - bX;
        double dy = aY - bY;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
