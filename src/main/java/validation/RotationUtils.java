/*
 * Emptiness checks for strings, char sequences and collections, each treating null as empty.
 */
package validation;

import android.text.TextUtils;

import java.util.Collection;

/** Emptiness checks. */
public final class RotationUtils {
    public static boolean isValid(String s) {
        return !TextUtils.isEmpty(s);
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !TextUtils.isEmpty(s);
    }

    public static boolean isNotEmpty(Collection<?> c) {
        // The null check comes first so isEmpty is never called on null.
        return c != null && !c.isEmpty();
    }
}
