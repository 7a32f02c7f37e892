package androidx.camera.core;

import android.util.Size;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.concurrent.futures.h_2;

import com.google.common.util.concurrent.ListenableFuture;

/** CameraX's SurfaceRequest under its short name: b its resolution, i completes finished. */
public final class a2_2 {
    public final SurfaceRequest request;
    public final Size b;
    public h_2 i;
    /** Done once the request is finished with, with or without a surface. */
    public final ListenableFuture<Object> finished;

    public a2_2(SurfaceRequest request) {
        this.request = request;
        b = request.getResolution();
        finished = CallbackToFutureAdapter.getFuture(completer -> {
            i = new h_2(completer);
            return "SurfaceRequest-finished";
        });
    }

    /** Tells the camera that no surface will come. */
    public boolean c() {
        return request.willNotProvideSurface();
    }
}
