/*
 * Declares the camera-control calls an implementation must answer. Torch, zoom and focus-metering
 * return ListenableFutures that complete later, while flash mode, screen flash, sensor rect,
 * interop and ZSL config and video usage are plain synchronous calls.
 */
package androidx.camera.core.impl;

import android.graphics.Rect;

import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.FocusResult;
import androidx.camera.core.ImageCapture;

import com.google.common.util.concurrent.ListenableFuture;

/** The calls of CameraX's CameraControlInternal that this app's camera control answers. */
public interface InternalCameraControl {
    ListenableFuture<Void> enableTorch(boolean torch);

    ListenableFuture<Void> setZoomRatio(float ratio);

    /**
     * The future carries a FocusResult rather than Void, so callers learn how focusing turned out.
     */
    ListenableFuture<FocusResult> startFocusAndMetering(FocusMeteringAction action);

    void setFlashMode(int flashMode);

    void setScreenFlash(ImageCapture.ScreenFlash screenFlash);

    Rect getSensorRect();

    void addInteropConfig(InteropConfig config);

    InteropConfig getInteropConfig();

    void clearInteropConfig();

    void addZslConfig(SessionConfig.Builder sessionConfig);

    void decrementVideoUsage();
}
