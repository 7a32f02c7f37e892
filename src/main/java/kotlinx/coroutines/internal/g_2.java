package kotlinx.coroutines.internal;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

import app.futures.TaskRunnable;
import dispatch.TaskDispatcher;

/** A dispatcher limited to a number of parallel workers on b, under its short name; P gives a worker its next task. */
public final class g_2 {
    public final TaskDispatcher b;
    private final int parallelism;
    private final ConcurrentLinkedQueue<Runnable> queue = new ConcurrentLinkedQueue<>();
    private final AtomicInteger running = new AtomicInteger();

    public g_2(TaskDispatcher dispatcher, int parallelism) {
        this.b = dispatcher;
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
            b.dispatch(this, new TaskRunnable(8, task, this));
        }
    }

    /** The next queued task, or null when there is none and the worker stops. */
    public Runnable P() {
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
