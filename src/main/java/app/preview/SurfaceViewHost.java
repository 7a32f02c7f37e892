package app.preview;

import android.view.SurfaceView;

import androidx.camera.core.SurfaceRequestHolder;

import app.chat.callback.DispatchTask;
import app.chat.callback.SurfaceReleaseListener;

/** Shows a camera preview in a SurfaceView; each surface request is handled on the view's thread. */
public class SurfaceViewHost {
    public final SurfaceView surfaceView;
    public final SurfaceRequestCallback requestCallback = new SurfaceRequestCallback(this);

    public SurfaceViewHost(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
        surfaceView.getHolder().addCallback(requestCallback);
    }

    public void onSurfaceRequested(SurfaceRequestHolder request, SurfaceReleaseListener listener) {
        surfaceView.post(new DispatchTask(this, 9, request, listener));
    }
}
