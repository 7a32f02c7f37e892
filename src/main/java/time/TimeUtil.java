package time;

public final class TimeUtil {
    /** Now, in ms since the epoch. */
    public static long now() {
        return System.currentTimeMillis();
    }
}
