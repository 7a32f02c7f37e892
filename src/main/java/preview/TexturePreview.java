package preview;

import androidx.camera.core.SurfaceRequest;

import java.util.concurrent.atomic.AtomicReference;

/** The TextureView preview of the camera: its surface request and the waiter for the next frame. */
public final class TexturePreview {
    public SurfaceRequest surfaceRequest;
    public final AtomicReference<Object> nextFrameCompleter = new AtomicReference<>();
}
