package androidx.camera.camera2.internal;

import androidx.camera.camera2.internal.compat.CameraCharacteristicsCompat;

/** A camera's characteristics as registered camera support (CameraX camera2 internals). */
public final class k_2 {
    public final CameraCharacteristicsCompat characteristics;

    public k_2(CameraCharacteristicsCompat characteristics) {
        this.characteristics = characteristics;
    }
}
