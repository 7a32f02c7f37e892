package androidx.camera.core;

import android.content.Context;

import androidx.camera.core.impl.utils.futures.Futures;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.Executor;

/**
 * One attempt of CameraX's initialisation: the completer follows the library's
 * own initialisation of cameraX (which retries by itself).
 */
public final class CameraXInitTask implements Runnable {
    private final CameraX cameraX;
    private final CallbackToFutureAdapter.Completer completer;

    public CameraXInitTask(CameraX cameraX, Context context, Executor executor, int attempt,
               CallbackToFutureAdapter.Completer completer, long startMillis) {
        this.cameraX = cameraX;
        this.completer = completer;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        Futures.propagate(cameraX.getInitializeFuture(), completer);
    }
}
