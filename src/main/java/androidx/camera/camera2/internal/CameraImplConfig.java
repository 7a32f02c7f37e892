package androidx.camera.camera2.internal;

/** A camera's configuration (CameraX camera2 internals), under its short name. */
public final class CameraImplConfig {
}
