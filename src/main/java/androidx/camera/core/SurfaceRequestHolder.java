package androidx.camera.core;

import android.util.Size;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.concurrent.futures.FutureCompleter;

import com.google.common.util.concurrent.ListenableFuture;

/** Holds CameraX's SurfaceRequest: its resolution, and finishedCompleter completes finished. */
public final class SurfaceRequestHolder {
    public final SurfaceRequest request;
    public final Size resolution;
    public FutureCompleter finishedCompleter;
    /** Done once the request is finished with, with or without a surface. */
    public final ListenableFuture<Object> finished;

    public SurfaceRequestHolder(SurfaceRequest request) {
        this.request = request;
        resolution = request.getResolution();
        finished = CallbackToFutureAdapter.getFuture(completer -> {
            finishedCompleter = new FutureCompleter(completer);
            return "SurfaceRequest-finished";
        });
    }

    /** Tells the camera that no surface will come. */
    public boolean willNotProvideSurface() {
        return request.willNotProvideSurface();
    }
}
