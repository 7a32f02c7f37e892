package androidx.camera.core.impl;

import android.view.Surface;

import java.util.concurrent.Executor;

import androidx.camera.core.CameraImage;

/**
 * CameraX's ImageReaderProxy: its size, image format and max images, the latest or next image,
 * the image listener, close().
 */
public interface ImageReaderHandle {
    int getWidth();

    int getHeight();

    int getImageFormat();

    int getMaxImages();

    Surface getSurface();

    CameraImage acquireLatestImage();

    CameraImage acquireNextImage();

    void setOnImageAvailableListener(ImageAvailableListener listener, Executor executor);

    void clearOnImageAvailableListener();

    void close();
}
