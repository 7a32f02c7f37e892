package executors;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import app.futures.TaskRunnable;

/**
 * The thread factory of Glide's pools: with preventNetwork a thread dies on network access; a
 * task's throwable is logged (throwableStrategy) and the thread goes on (TaskRunnable kind 17).
 */
public final class ExecutorThreadFactory implements ThreadFactory {
    public enum Strategy { LOG }

    public final String name;
    public final boolean preventNetwork;
    public final Strategy throwableStrategy = Strategy.LOG;
    private final AtomicInteger count = new AtomicInteger();

    public ExecutorThreadFactory(String name, boolean preventNetwork) {
        this.name = name;
        this.preventNetwork = preventNetwork;
    }

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(new TaskRunnable(17, r, this), "glide-" + name + "-thread-" + count.getAndIncrement());
    }
}
