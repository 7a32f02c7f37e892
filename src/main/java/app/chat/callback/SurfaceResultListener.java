package app.chat.callback;

import androidx.camera.core.SurfaceRequest;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.util.Consumer;

/** Completes the surface's future with the request's result once the camera is done with the surface. */
public final class SurfaceResultListener implements Consumer<SurfaceRequest.Result> {
    private final CallbackToFutureAdapter.Completer completer;

    public SurfaceResultListener(CallbackToFutureAdapter.Completer completer, int kind) {
        this.completer = completer;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void accept(SurfaceRequest.Result result) {
        completer.set(result);
    }
}
