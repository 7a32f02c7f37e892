package androidx.camera.core.impl;

/** CameraX's MutableConfig under a short name (x0 keeps the real bundle). */
public interface w0_2 {
}
