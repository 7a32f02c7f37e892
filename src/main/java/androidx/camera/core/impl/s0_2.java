package androidx.camera.core.impl;

import android.view.Surface;

import java.util.concurrent.Executor;

import androidx.camera.core.w0_2;

/**
 * CameraX's ImageReaderProxy under its short name: b() width, getHeight(), g() image format, o() max
 * images, c() latest image, p() next image, q() sets the listener, i() clears it, close().
 */
public interface s0_2 {
    int b();

    int getHeight();

    int g();

    int o();

    Surface getSurface();

    w0_2 c();

    w0_2 p();

    void q(r0_2 listener, Executor executor);

    void i();

    void close();
}
