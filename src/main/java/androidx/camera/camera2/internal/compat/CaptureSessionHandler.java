package androidx.camera.camera2.internal.compat;

import android.os.Handler;

/** The handler of a capture session's callbacks. */
public final class CaptureSessionHandler {
    public final Handler handler;

    public CaptureSessionHandler(Handler handler) {
        this.handler = handler;
    }
}
