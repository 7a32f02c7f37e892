package app.chat.callback;

import androidx.concurrent.futures.FutureCompleter;

/** A surface given later: completer completes its future. */
public final class FutureSurface {
    public FutureCompleter completer;
}
