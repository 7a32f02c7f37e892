/*
 * Runs after a delay and fails a completer with a TimeoutException if its input future has not
 * finished by then.
 */
package app.futures;

import androidx.concurrent.futures.FutureCompleter;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.TimeoutException;

/** Fails the completer when its input is not done within the timeout. */
public final class TimeoutRunnable implements Runnable {
    private final FutureCompleter completer;
    private final ListenableFuture input;
    private final long timeoutMillis;

    public TimeoutRunnable(FutureCompleter completer, ListenableFuture input, long timeoutMillis) {
        this.completer = completer;
        this.input = input;
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public void run() {
        // If the input is already done, nothing happens. With a timeout of 5000 ms, the message
        // ends "is not done within 5000 ms."
        if (!input.isDone()) {
            completer.setException(new TimeoutException("Future[" + input + "] is not done within " + timeoutMillis + " ms."));
        }
    }
}
