package report;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

import app.futures.TaskRunnable;

/** Runs tasks one after another on an executor: each task releases the gate when done (TaskRunnable kind 12). */
public final class TaskGate implements Executor {
    public final Object lock = new Object();
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    private final Executor executor;
    private Runnable active;

    public TaskGate(Executor executor) {
        this.executor = executor;
    }

    @Override
    public void execute(Runnable task) {
        synchronized (lock) {
            tasks.add(new TaskRunnable(12, this, task));
            if (active == null) release();
        }
    }

    /** Starts the next task, if any; called under lock. */
    public void release() {
        active = tasks.poll();
        if (active != null) executor.execute(active);
    }
}
