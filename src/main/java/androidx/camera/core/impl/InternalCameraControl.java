package androidx.camera.core.impl;

import android.graphics.Rect;

import androidx.camera.core.a0_2;
import androidx.camera.core.b0_2;
import androidx.camera.core.r0_2;

import com.google.common.util.concurrent.m0_2;

/** The calls of CameraX's CameraControlInternal that this app's camera control answers. */
public interface InternalCameraControl {
    m0_2<Void> enableTorch(boolean torch);

    m0_2<Void> setZoomRatio(float ratio);

    m0_2<b0_2> startFocusAndMetering(a0_2 action);

    void setFlashMode(int flashMode);

    void setScreenFlash(r0_2 screenFlash);

    Rect getSensorRect();

    void addInteropConfig(g0_2 config);

    g0_2 getInteropConfig();

    void clearInteropConfig();

    void addZslConfig(k1_2 sessionConfig);

    void decrementVideoUsage();
}
