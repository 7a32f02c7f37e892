package androidx.camera.core.impl;

/** CameraX's Config under its short name: a set of capture options. */
public final class g0_2 {
    public final Config a;

    public g0_2(Config a) {
        this.a = a;
    }
}
