package app.futures;

import androidx.concurrent.futures.FutureCompleter;

import com.google.common.util.concurrent.ListenableFuture;

/** A future completed through completer from input's outcome (TaskRunnable kind 18); input is dropped once moved on. */
public final class ChainedFuture {
    public FutureCompleter completer;
    public ListenableFuture input;

    public ChainedFuture(ListenableFuture input, FutureCompleter completer) {
        this.input = input;
        this.completer = completer;
    }

    public boolean cancel(boolean mayInterrupt) {
        ListenableFuture in = input;
        if (in != null) in.cancel(mayInterrupt);
        return completer != null && completer.completer.setCancelled();
    }
}
