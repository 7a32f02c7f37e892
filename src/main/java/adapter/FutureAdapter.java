package adapter;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.concurrent.futures.FutureCompleter;

import com.google.common.util.concurrent.ListenableFuture;

import app.futures.ForwardingFuture;
import ref.ActivityRef;

/** Futures made by CallbackToFutureAdapter for the app's own future types. */
public final class FutureAdapter {
    /** A new future whose completer goes to the ForwardingFuture held by ref (kind 8). */
    public static ListenableFuture getFuture(ActivityRef ref) {
        return CallbackToFutureAdapter.getFuture(c -> {
            ForwardingFuture owner = (ForwardingFuture) ref.owner;
            owner.completer = new FutureCompleter(c);
            return "ForwardingFuture[" + owner + "]";
        });
    }
}
