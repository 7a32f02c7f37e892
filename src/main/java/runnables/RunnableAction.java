package runnables;

import androidx.concurrent.futures.FutureCompleter;

import java.util.concurrent.Future;

/** A small action picked by kind: 10 cancels a scheduled future, 11 completes a completer with null. */
public final class RunnableAction implements Runnable {
    private final Object target;
    private final int kind;

    public RunnableAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 10) ((Future<?>) target).cancel(true);
        else ((FutureCompleter) target).set(null);
    }
}
