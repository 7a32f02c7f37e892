package androidx.camera.camera2.internal;

import androidx.camera.camera2.internal.compat.CameraCharacteristicsCompat;

/** A camera's characteristics as registered camera support (CameraX camera2 internals). */
public final class CameraSupportInfo {
    public final CameraCharacteristicsCompat characteristics;

    public CameraSupportInfo(CameraCharacteristicsCompat characteristics) {
        this.characteristics = characteristics;
    }
}
