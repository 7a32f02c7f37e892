package app.chat.core;

import android.os.Handler;

/** A listener and the handler its events are posted to. */
public final class ListenerEntry {
    public final Handler handler;
    public final Object listener;

    public ListenerEntry(Handler handler, Object listener) {
        this.handler = handler;
        this.listener = listener;
    }
}
