package androidx.camera.core.impl;

/** CameraX's MutableOptionsBundle under a short name: a the bundle. */
public final class x0 implements w0_2 {
    public final MutableOptionsBundle a;

    private x0(MutableOptionsBundle a) {
        this.a = a;
    }

    /** An empty bundle. */
    public static x0 b() {
        return new x0(MutableOptionsBundle.create());
    }

    public <T> void d(Config.Option<T> option, Config.OptionPriority priority, T value) {
        a.insertOption(option, priority, value);
    }
}
