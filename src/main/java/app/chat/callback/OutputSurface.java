package app.chat.callback;

import androidx.concurrent.futures.h_2;

/** An output surface of the camera: closeCompleter completes when it is closed. */
public final class OutputSurface {
    public h_2 closeCompleter;
}
