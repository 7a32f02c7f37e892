package androidx.camera.core;

/** An image of the camera pipeline: b() width, getHeight(), L() its info, close(). */
public interface CameraImage extends AutoCloseable {
    int b();

    int getHeight();

    ImageInfo L();

    @Override
    void close();
}
