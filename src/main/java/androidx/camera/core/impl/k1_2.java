package androidx.camera.core.impl;

/** CameraX's SessionConfig.Builder under its short name. */
public final class k1_2 {
    public final SessionConfig.Builder builder = new SessionConfig.Builder();
}
