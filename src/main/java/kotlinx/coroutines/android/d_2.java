package kotlinx.coroutines.android;

import android.os.Handler;

/** The coroutine dispatcher of a Handler's thread under its short name. */
public final class d_2 {
    public final Handler handler;

    public d_2(Handler handler) {
        this.handler = handler;
    }
}
