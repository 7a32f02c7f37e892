package app.events;

import android.os.Handler;

import app.tasks.DispatchTask;
import counters.PlaybackCounters;

/** Hands an audio renderer's events to its listener (a player's component listener) on the handler. */
public class AudioEventDispatcher {
    public final Handler handler;
    public final Object listener;

    public AudioEventDispatcher(Handler handler, Object listener) {
        this.handler = handler;
        this.listener = listener;
    }

    public void disabled(PlaybackCounters counters) {
        if (handler != null) handler.post(new DispatchTask(16, this, counters));
    }
}
