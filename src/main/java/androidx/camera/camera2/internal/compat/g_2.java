package androidx.camera.camera2.internal.compat;

import android.os.Handler;

/** The handler of a capture session's callbacks. */
public final class g_2 {
    public final Handler a;

    public g_2(Handler handler) {
        a = handler;
    }
}
