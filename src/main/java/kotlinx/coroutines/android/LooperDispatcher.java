package kotlinx.coroutines.android;

import android.os.Handler;

/** The coroutine dispatcher of a Handler's thread. */
public final class LooperDispatcher {
    public final Handler handler;

    public LooperDispatcher(Handler handler) {
        this.handler = handler;
    }
}
