package tasks;

import counters.PlaybackCounters;

/** Work posted to a handler, by kind; 16 hands decoder counters to the listener the owner holds. */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object arg;

    public DispatchRunnable(int kind, Object owner, Object arg) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
    }

    /** Gets the counters of a playback. */
    public interface CountersListener {
        void onCounters(PlaybackCounters counters);
    }

    @Override
    public void run() {
        Object listener = ((app.callbacks.MultiTaskHandler) owner).delegate;
        if (listener instanceof CountersListener) ((CountersListener) listener).onCounters((PlaybackCounters) arg);
    }
}
