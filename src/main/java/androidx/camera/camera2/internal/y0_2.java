package androidx.camera.camera2.internal;

/** A camera state whose changes are made under the lock b (CameraX camera2 internals). */
public final class y0_2 {
    public final Object b = new Object();
}
