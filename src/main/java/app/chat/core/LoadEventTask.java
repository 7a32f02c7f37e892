/*
 * Runnable that replays one load event of a dispatcher on a listener: run takes the period id from
 * dispatcher.owner and the window index from dispatcher.index, then picks the callback by kind.
 */
package app.chat.core;

import app.media.MediaDispatcher;

/** Delivers one load event of a dispatcher to a listener: 0 completed, 1 started, 2 cancelled. */
public final class LoadEventTask implements Runnable {
    private final MediaDispatcher dispatcher;
    private final MediaEventListener listener;
    private final LoadEventInfo info;
    private final MediaLoadData data;
    private final int kind;

    public LoadEventTask(MediaDispatcher dispatcher, MediaEventListener listener, LoadEventInfo info, MediaLoadData data, int kind) {
        this.dispatcher = dispatcher;
        this.listener = listener;
        this.info = info;
        this.data = data;
        this.kind = kind;
    }

    @Override
    public void run() {
        // dispatcher.owner must hold a MediaPeriodId or null; any other type throws
        // ClassCastException here.
        MediaPeriodId id = (MediaPeriodId) dispatcher.owner;
        // Kind 0 maps to completed and 1 to started; any other value, not just 2, falls through to
        // canceled.
        if (kind == 0) listener.onLoadCompleted(dispatcher.index, id, info, data);
        else if (kind == 1) listener.onLoadStarted(dispatcher.index, id, info, data);
        else listener.onLoadCanceled(dispatcher.index, id, info, data);
    }
}
