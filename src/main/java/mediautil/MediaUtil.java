package mediautil;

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
}
