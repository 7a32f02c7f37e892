package kotlinx.coroutines.internal;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

import app.futures.TaskRunnable;
import dispatch.TaskDispatcher;

/** A dispatcher limited to a number of parallel workers on dispatcher; obtainTaskOrDeallocateWorker gives a worker its next task. */
public final class BoundedDispatcher {
    public final TaskDispatcher dispatcher;
    private final int parallelism;
    private final ConcurrentLinkedQueue<Runnable> queue = new ConcurrentLinkedQueue<>();
    private final AtomicInteger running = new AtomicInteger();

    public BoundedDispatcher(TaskDispatcher dispatcher, int parallelism) {
        this.dispatcher = dispatcher;
        this.parallelism = parallelism;
    }

    public void dispatch(Runnable block) {
        queue.add(block);
        if (running.incrementAndGet() > parallelism) {
            running.decrementAndGet();
            return;
        }
        Runnable task = queue.poll();
        if (task == null) {
            running.decrementAndGet();
        } else {
            dispatcher.dispatch(this, new TaskRunnable(8, task, this));
        }
    }

    /** The next queued task, or null when there is none and the worker stops. */
    public Runnable obtainTaskOrDeallocateWorker() {
        while (true) {
            Runnable task = queue.poll();
            if (task != null) return task;
            running.decrementAndGet();
            // A task added while stopping needs a worker again.
            if (queue.isEmpty()) return null;
            if (running.incrementAndGet() > parallelism) {
                running.decrementAndGet();
                return null;
            }
        }
    }
}
