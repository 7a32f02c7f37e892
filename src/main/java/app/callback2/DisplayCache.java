/*
 * Holds a DisplayMetrics and an int kind, both set once at construction and never changed.
 */
package app.callback2;

import android.util.DisplayMetrics;

/** The screen size from DisplayMetrics (kind 9). */
public final class DisplayCache {
    public final DisplayMetrics metrics;
    public final int kind;

    public DisplayCache(DisplayMetrics metrics, int kind) {
        this.metrics = metrics;
        this.kind = kind;
    }
}
