package androidx.camera.core.impl;

/** CameraX's MutableConfig under a short name (MutableBundle keeps the real bundle). */
public interface MutableConfigHandle {
}
