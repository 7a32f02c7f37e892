package delayed;

import app.callbacks.WorkSpecRecord;

/** Hands delayed work to its scheduler once the delay is over (TaskRunnable kind 6). */
public final class DelayedTracker {
    public static final String TAG = "DelayedWorkTracker";

    public interface Scheduler {
        void schedule(WorkSpecRecord spec);
    }

    public final Scheduler scheduler;

    public DelayedTracker(Scheduler scheduler) {
        this.scheduler = scheduler;
    }
}
