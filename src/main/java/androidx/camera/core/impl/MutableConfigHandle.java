package androidx.camera.core.impl;

/** CameraX's MutableConfig (MutableBundle keeps the real bundle). */
public interface MutableConfigHandle {
}
