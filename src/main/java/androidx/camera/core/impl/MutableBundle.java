package androidx.camera.core.impl;

/** CameraX's MutableOptionsBundle under a short name: a the bundle. */
public final class MutableBundle implements MutableConfigHandle {
    public final MutableOptionsBundle a;

    private MutableBundle(MutableOptionsBundle a) {
        this.a = a;
    }

    /** An empty bundle. */
    public static MutableBundle b() {
        return new MutableBundle(MutableOptionsBundle.create());
    }

    public <T> void d(Config.Option<T> option, Config.OptionPriority priority, T value) {
        a.insertOption(option, priority, value);
    }
}
