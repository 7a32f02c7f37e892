package androidx.camera.camera2.internal;

/** A camera state whose changes are made under its lock (CameraX camera2 internals). */
public final class LockedCameraState {
    public final Object lock = new Object();
}
