package androidx.camera.core.impl;

/** CameraX's Config: a set of capture options. */
public final class InteropConfig {
    public final Config config;

    public InteropConfig(Config config) {
        this.config = config;
    }
}
