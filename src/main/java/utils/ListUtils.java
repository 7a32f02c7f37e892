/*
 * Null-tolerant list emptiness checks, plus the Android release string.
 */
package utils;

import java.util.List;

public final class ListUtils {
    public static boolean isEmpty(List<?> list) {
        // Null counts as empty.
        return list == null || list.isEmpty();
    }

    public static boolean isNotEmpty(List<?> list) {
        return !isEmpty(list);
    }

    /** The system's display version (Build.VERSION.RELEASE). */
    public static String getWKSystemDisplayVersion() {
        return android.os.Build.VERSION.RELEASE;
    }
}
