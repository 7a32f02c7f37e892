package app.tasks;

import android.graphics.SurfaceTexture;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;

import androidx.annotation.NonNull;
import androidx.camera.core.Preview;
import androidx.camera.core.SurfaceRequest;
import androidx.core.content.ContextCompat;

/**
 * A camera preview drawn into a TextureView: gives CameraX a surface of the view's texture for its
 * request, and lets the request go when CameraX is done with the surface.
 */
public class PreviewSurfaceHolder implements Preview.SurfaceProvider, TextureView.SurfaceTextureListener {
    public final TextureView view;
    public SurfaceTexture texture;
    public SurfaceRequest surfaceRequest;
    /** The surface handed to the request now served. */
    public Surface surfaceTarget;
    /** Told once when a surface was given back. */
    public ReleaseListener releaseListener;

    public interface ReleaseListener {
        void onReleased();
    }

    public PreviewSurfaceHolder(TextureView view) {
        this.view = view;
        view.setSurfaceTextureListener(this);
    }

    @Override
    public void onSurfaceRequested(@NonNull SurfaceRequest request) {
        surfaceRequest = request;
        provide();
    }

    private void provide() {
        SurfaceRequest request = surfaceRequest;
        if (request == null || texture == null || surfaceTarget != null) return;
        Size size = request.getResolution();
        texture.setDefaultBufferSize(size.getWidth(), size.getHeight());
        Surface surface = new Surface(texture);
        surfaceTarget = surface;
        request.provideSurface(surface, ContextCompat.getMainExecutor(view.getContext()), result -> {
            surface.release();
            view.post(new DispatchTask(1, this, request));
        });
    }

    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surfaceTexture, int width, int height) {
        texture = surfaceTexture;
        provide();
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surfaceTexture) {
        texture = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surfaceTexture) {
    }
}
