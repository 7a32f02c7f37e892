package androidx.concurrent.futures;

/** The completer of a future from CallbackToFutureAdapter. */
public final class FutureCompleter {
    public final CallbackToFutureAdapter.Completer<Object> completer;

    public FutureCompleter(CallbackToFutureAdapter.Completer<Object> completer) {
        this.completer = completer;
    }

    /** Completes the future with a value. */
    public boolean set(Object value) {
        return completer.set(value);
    }

    /** Completes the future with an error. */
    public boolean setException(Throwable t) {
        return completer.setException(t);
    }
}
