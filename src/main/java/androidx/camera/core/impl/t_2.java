package androidx.camera.core.impl;

import android.graphics.Rect;

import androidx.camera.core.a0_2;
import androidx.camera.core.b0_2;
import androidx.camera.core.r0_2;

import com.google.common.util.concurrent.m0_2;

/**
 * CameraX's CameraControlInternal under its short name: Z torch, D zoom ratio, F0 focus and
 * metering, M flash mode, m0 screen flash, J sensor rect, C/e0/m add, get and clear the interop
 * options, i the zero-shutter-lag session options, w0 the end of a video's use.
 */
public interface t_2 {
    m0_2<Void> Z(boolean torch);

    m0_2<Void> D(float ratio);

    m0_2<b0_2> F0(a0_2 action);

    void M(int flashMode);

    void m0(r0_2 screenFlash);

    Rect J();

    void C(g0_2 config);

    g0_2 e0();

    void m();

    void i(k1_2 sessionConfig);

    void w0();
}
