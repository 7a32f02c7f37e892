package mediautil;

import com.google.android.exoplayer2.util.Util;
import android.os.Handler;
import android.os.Build;

import java.util.Collections;
import java.util.List;

public final class MediaUtil {
    public static final int sdkLevel = Build.VERSION.SDK_INT;

    /**
     * Index of the last element below value, or of the first element equal to it when inclusive;
     * -1 when there is none.
     */
    public static int floorSearch(List<Long> list, long value, boolean inclusive) {
        int index = Collections.binarySearch(list, value);
        if (index < 0) return -(index + 2);
        while (--index >= 0 && list.get(index) == value) {
            // step back over equal values
        }
        return inclusive ? index + 1 : index;
    }

    public static final byte[] EMPTY_BYTES = Util.EMPTY_BYTE_ARRAY;

    /** us to ms; an unset time (C.TIME_UNSET) stays unset. */
    public static long usToMs(long timeUs) {
        return Util.usToMs(timeUs);
    }

    /** Runs the task now when on the handler's thread, else posts it. */
    public static boolean postOrRun(Handler handler, Runnable task) {
        return Util.postOrRun(handler, task);
    }
}
