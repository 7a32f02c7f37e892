package recreate;

import android.os.IBinder;

import java.lang.reflect.Method;

/** ActivityThread's stop methods found by reflection (null when absent) for recreating an activity (TaskRunnable kind 16). */
public final class ActivityRecreation {
    public static final Method stopWithReason = find(IBinder.class, boolean.class, String.class);
    public static final Method stopWithoutReason = find(IBinder.class, boolean.class);

    private static Method find(Class<?>... params) {
        try {
            Method m = Class.forName("android.app.ActivityThread").getDeclaredMethod("performStopActivity", params);
            m.setAccessible(true);
            return m;
        } catch (Throwable t) {
            return null;
        }
    }
}
