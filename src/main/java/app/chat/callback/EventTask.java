/*
 * Runnable that forwards a dispatcher's upstream-discard event to one listener, passing
 * dispatcher.index as the window index along with the stored period id and load data.
 */
package app.chat.callback;

import app.chat.core.MediaEventListener;
import app.chat.core.MediaLoadData;
import app.chat.core.MediaPeriodId;
import app.media.MediaDispatcher;

/** Delivers a media event of a dispatcher to one listener; kind 7 is an upstream discard. */
public final class EventTask implements Runnable {
    private final int kind;
    private final MediaDispatcher dispatcher;
    private final Object listener;
    private final MediaPeriodId periodId;
    private final MediaLoadData data;

    public EventTask(int kind, MediaDispatcher dispatcher, Object listener, MediaPeriodId periodId, MediaLoadData data) {
        this.kind = kind;
        this.dispatcher = dispatcher;
        this.listener = listener;
        this.periodId = periodId;
        this.data = data;
    }

    @Override
    public void run() {
        // Every other kind makes run do nothing; when kind is 7, listener must be a
        // MediaEventListener or the cast throws ClassCastException.
        if (kind == 7) ((MediaEventListener) listener).onUpstreamDiscarded(dispatcher.index, periodId, data);
    }
}
