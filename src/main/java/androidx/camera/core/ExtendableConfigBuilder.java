package androidx.camera.core;

import androidx.camera.core.impl.MutableConfigHandle;

/** CameraX's ExtendableBuilder: a() its mutable config. */
public interface ExtendableConfigBuilder {
    MutableConfigHandle a();
}
