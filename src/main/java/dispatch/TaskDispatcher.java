package dispatch;

import java.util.concurrent.Executor;

/** A coroutine dispatcher's role: runs blocks on an executor. */
public class TaskDispatcher {
    private final Executor executor;

    public TaskDispatcher(Executor executor) {
        this.executor = executor;
    }

    /** Runs block; context is the dispatching context (unused here). */
    public void dispatch(Object context, Runnable block) {
        executor.execute(block);
    }
}
