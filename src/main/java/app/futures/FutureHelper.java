package app.futures;

import androidx.concurrent.futures.FutureCompleter;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/** Helpers that move a future's outcome on to a completer. */
public final class FutureHelper {
    /** The value of a done future, waiting through interrupts. */
    public static Object getResult(Future future) throws ExecutionException {
        if (!future.isDone()) throw new IllegalStateException("Future was expected to be done: " + future);
        return awaitResult(future);
    }

    /**
     * Completes completer with input's value, error or cancellation once input is done; with
     * propagateCancel, cancelling the completer's future cancels input too.
     */
    public static void propagate(boolean propagateCancel, ListenableFuture input, FutureCompleter completer, Executor executor) {
        input.addListener(() -> {
            try {
                completer.set(getResult(input));
            } catch (CancellationException e) {
                completer.completer.setCancelled();
            } catch (ExecutionException e) {
                completer.setException(e.getCause());
            } catch (Throwable t) {
                completer.setException(t);
            }
        }, executor);
        if (propagateCancel) completer.completer.addCancellationListener(() -> input.cancel(true), executor);
    }

    /** The value of future, waiting for it through interrupts. */
    public static Object awaitResult(Future future) throws ExecutionException {
        boolean interrupted = false;
        try {
            while (true) {
                try {
                    return future.get();
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
        } finally {
            if (interrupted) Thread.currentThread().interrupt();
        }
    }
}
