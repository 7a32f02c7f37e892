package androidx.camera.camera2.internal;

import androidx.camera.camera2.internal.compat.j_2;

/** A camera's characteristics as registered camera support (CameraX camera2 internals). */
public final class k_2 {
    public final j_2 characteristics;

    public k_2(j_2 characteristics) {
        this.characteristics = characteristics;
    }
}
