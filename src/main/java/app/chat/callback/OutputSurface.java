package app.chat.callback;

import androidx.concurrent.futures.FutureCompleter;

/** An output surface of the camera: closeCompleter completes when it is closed. */
public final class OutputSurface {
    public FutureCompleter closeCompleter;
}
