/*
 * Resolves a completer from an input future, with a time limit of timeoutMillis on the wait.
 * attachCompleter first forwards the input's outcome to the completer. Only when the input is
 * still pending does it schedule a TimeoutRunnable on the scheduler and register a listener that
 * hands the scheduled job to RunnableAction once the input finishes. The returned string describes
 * the resolver.
 */
package app.futures;

import androidx.camera.core.impl.utils.executor.CameraXExecutors;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;


import runnables.RunnableAction;

public final class TimeoutFuture implements androidx.concurrent.futures.FutureResolver {
    public final ListenableFuture future;
    public final java.util.concurrent.ScheduledExecutorService scheduler;
    public final long timeoutMillis;

    public TimeoutFuture(ListenableFuture future, java.util.concurrent.ScheduledExecutorService scheduler, long timeoutMillis) {
        this.future = future;
        this.scheduler = scheduler;
        this.timeoutMillis = timeoutMillis;
    }

    @Override // androidx.concurrent.futures.FutureResolver
    public final Object attachCompleter(androidx.concurrent.futures.FutureCompleter completer) {
        ListenableFuture inputFuture = this.future;
        // Forwarding is attached before the done check, so an input that has already finished
        // still completes the completer and no timer is scheduled.
        FutureHelper.propagate(true, inputFuture, completer, CameraXExecutors.directExecutor());
        if (!inputFuture.isDone()) {
            TimeoutRunnable timeoutRunnable = new TimeoutRunnable(completer, inputFuture, this.timeoutMillis);
            ScheduledFuture<?> scheduleFuture = this.scheduler.schedule(timeoutRunnable, this.timeoutMillis, TimeUnit.MILLISECONDS);
            // The listener runs on the direct executor, so it runs on whichever thread completes
            // the input, or at once if the input is already done.
            inputFuture.addListener(new RunnableAction(scheduleFuture, 10), CameraXExecutors.directExecutor());
        }
        return "TimeoutFuture[" + inputFuture + "]";
    }
}
