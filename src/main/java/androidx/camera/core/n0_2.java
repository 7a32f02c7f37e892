package androidx.camera.core;

/** A camera resource released by close() (CameraX's closeable pieces under a short name). */
public interface n0_2 extends AutoCloseable {
    @Override
    void close();
}
