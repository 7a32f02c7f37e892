/*
 * Pairs a camera SurfaceRequest with the SurfaceView's surface. surfaceChanged records the size,
 * and tryToComplete provides the surface only when a request is pending, its targetSize equals
 * that size and nothing has been provided yet. surfaceDestroyed either invalidates a provided
 * request or declines a pending one. It then clears all per-surface state so the next surface
 * starts fresh.
 */
package app.preview;

import android.util.Size;
import android.view.Surface;
import android.view.SurfaceHolder;

import androidx.camera.core.SurfaceRequestHolder;
import androidx.camera.core.Logger;
import androidx.core.content.ContextCompat;

import app.chat.callback.SurfaceReleaseListener;

/**
 * Gives a preview's SurfaceView surface to the camera's surface request once the surface has the
 * requested size (CameraX's SurfaceViewImplementation callback).
 */
public final class SurfaceRequestCallback implements SurfaceHolder.Callback {
    public final SurfaceViewHost host;
    public SurfaceRequestHolder surfaceRequest;
    public SurfaceReleaseListener releaseListener;
    public Size targetSize;
    public Size currentSize;
    public boolean surfaceProvided;
    /** Set when a provided surface went away; the next request is then finished at once. */
    public boolean detached;

    public SurfaceRequestCallback(SurfaceViewHost host) {
        this.host = host;
    }

    public void cancelPreviousRequest() {
        if (surfaceRequest != null) {
            Logger.d("SurfaceViewImpl", "Request canceled: " + surfaceRequest);
            surfaceRequest.willNotProvideSurface();
        }
    }

    /** Provides the surface when it has the target size; true once provided. */
    public boolean tryToComplete() {
        // For example, a target of 1920x1080 with the surface at 1080x1920 waits for another
        // surfaceChanged. surfaceProvided stops a second provideSurface on the same request.
        if (surfaceProvided || surfaceRequest == null || targetSize == null || !targetSize.equals(currentSize)) return false;
        Surface surface = host.surfaceView.getHolder().getSurface();
        // The listener is copied to a local now, so a later change to releaseListener does not
        // change who hears about this surface's release.
        SurfaceReleaseListener listener = releaseListener;
        Logger.d("SurfaceViewImpl", "Surface set on Preview.");
        surfaceRequest.request.provideSurface(surface, ContextCompat.getMainExecutor(host.surfaceView.getContext()), result -> {
            Logger.d("SurfaceViewImpl", "Safe to release surface.");
            if (listener != null) listener.onReleased();
        });
        surfaceProvided = true;
        return true;
    }

    /**
     * No size is known at creation, so providing the surface waits for surfaceChanged.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        currentSize = new Size(width, height);
        tryToComplete();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (surfaceProvided) {
            if (surfaceRequest != null) surfaceRequest.request.invalidate();
            detached = true;
        } else {
            // cancelPreviousRequest leaves the field set; the lines below clear it.
            cancelPreviousRequest();
        }
        surfaceProvided = false;
        surfaceRequest = null;
        currentSize = null;
        targetSize = null;
    }
}
