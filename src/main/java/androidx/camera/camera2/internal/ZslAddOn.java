package androidx.camera.camera2.internal;

import androidx.camera.core.impl.SessionConfig;

/** A camera capture add-on that can be switched off (CameraX's ZSL control). */
public interface ZslAddOn {
    void a();

    void addZslConfig(SessionConfig.Builder config);

    void k(boolean enabled);

    void l(boolean enabled);
}
