package androidx.camera.camera2.internal;

import androidx.camera.core.impl.k1_2;

/** A camera capture add-on that can be switched off (CameraX's ZSL control), under its short name. */
public interface c2_2 {
    void a();

    void i(k1_2 config);

    void k(boolean enabled);

    void l(boolean enabled);
}
