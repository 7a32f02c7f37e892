package androidx.camera.core.impl;

import android.view.Surface;

import java.util.concurrent.Executor;

import androidx.camera.core.CameraImage;

/**
 * CameraX's ImageReaderProxy: b() width, getHeight(), g() image format, o() max
 * images, c() latest image, p() next image, setOnImageAvailableListener() sets the listener, i() clears it, close().
 */
public interface ImageReaderHandle {
    int b();

    int getHeight();

    int g();

    int o();

    Surface getSurface();

    CameraImage c();

    CameraImage p();

    void setOnImageAvailableListener(ImageAvailableListener listener, Executor executor);

    void i();

    void close();
}
