package androidx.camera.core;

/** An image of the camera pipeline: getWidth(), getHeight(), getImageInfo(), close(). */
public interface CameraImage extends AutoCloseable {
    int getWidth();

    int getHeight();

    ImageInfo getImageInfo();

    @Override
    void close();
}
