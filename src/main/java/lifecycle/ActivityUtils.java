package lifecycle;

import android.app.Activity;

public final class ActivityUtils {
    /** True for no activity, or one that is finishing or destroyed. */
    public static boolean isActivityUnavailable(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
