package app.chat.callback;

import androidx.concurrent.futures.h_2;

/** A surface given later: completer completes its future. */
public final class FutureSurface {
    public h_2 completer;
}
