package androidx.camera.core.impl;

/** Told when a new image waits in the reader. */
public interface ImageAvailableListener {
    void onImageAvailable(ImageReaderHandle reader);
}
