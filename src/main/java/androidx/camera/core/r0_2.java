package androidx.camera.core;

/** CameraX's ImageCapture.ScreenFlash under its short name. */
public interface r0_2 extends ImageCapture.ScreenFlash {
}
