/*
 * Builds a memory profile for one context: it looks up the ActivityManager, builds a DisplayCache
 * from the display metrics, and sets factor from the API level and the low-RAM flag.
 */
package app.memory;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import app.callback2.DisplayCache;

public final class MemoryProfile {
    public float factor;
    public final Context context;
    public final ActivityManager activityManager;
    public final DisplayCache displayCache;
    /**
     * Fixed once when the class loads: 4 below API 26 (O), 1 on API 26 and later.
     */
    public static final int DEFAULT_POOL_SIZE = Build.VERSION.SDK_INT < Build.VERSION_CODES.O ? 4 : 1;

    public MemoryProfile(Context context) {
        this.factor = DEFAULT_POOL_SIZE;
        this.context = context;
        this.activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        this.displayCache = new DisplayCache(context.getResources().getDisplayMetrics(), 9);
        // Only API 26+ devices that report low RAM get factor 0; low-RAM devices below API 26 keep
        // 4.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && this.activityManager.isLowRamDevice()) {
            this.factor = 0.0F;
        }

    }
}
