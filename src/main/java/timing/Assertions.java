package timing;

import android.os.SystemClock;

/** When the app's start was recorded (once; started tells whether it was), on the elapsed-time clock. */
public final class Assertions {
    public static final Object lock = new Object();
    public static final Object stateLock = new Object();
    public static boolean started;
    public static long startTime;

    public static long now() {
        return SystemClock.elapsedRealtime();
    }
}
