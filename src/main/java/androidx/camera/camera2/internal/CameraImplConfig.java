package androidx.camera.camera2.internal;

/** A camera's configuration (CameraX camera2 internals). */
public final class CameraImplConfig {
}
