package androidx.concurrent.futures;

/** Starts the work of a future and later completes it (CallbackToFutureAdapter.Resolver). */
public interface FutureResolver {
    /** Starts the work; returns a tag that names the future. */
    Object attachCompleter(FutureCompleter completer);
}
