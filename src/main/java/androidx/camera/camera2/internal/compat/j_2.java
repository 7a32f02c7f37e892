package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.CameraCharacteristics;

/** CameraX's CameraCharacteristicsCompat under its short name: a() reads a characteristic. */
public final class j_2 {
    public final CameraCharacteristics characteristics;

    public j_2(CameraCharacteristics characteristics) {
        this.characteristics = characteristics;
    }

    public <T> T a(CameraCharacteristics.Key<T> key) {
        return characteristics.get(key);
    }
}
