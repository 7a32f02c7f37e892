package androidx.concurrent.futures;

/** Starts the work of a future and later completes it (CallbackToFutureAdapter.Resolver). */
public interface i_2 {
    /** Starts the work; returns a tag that names the future. */
    Object m(h_2 completer);
}
