package androidx.camera.core;

import androidx.camera.core.impl.MutableConfigHandle;

/** CameraX's ExtendableBuilder: getMutableConfig() its mutable config. */
public interface ExtendableConfigBuilder {
    MutableConfigHandle getMutableConfig();
}
