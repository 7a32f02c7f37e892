/*
 * Wraps a MutableOptionsBundle behind MutableConfigHandle. The constructor is private, so create()
 * is the only way in, and insertOption writes straight through to the wrapped bundle.
 */
package androidx.camera.core.impl;

/** CameraX's MutableOptionsBundle: the bundle. */
public final class MutableBundle implements MutableConfigHandle {
    public final MutableOptionsBundle bundle;

    private MutableBundle(MutableOptionsBundle bundle) {
        this.bundle = bundle;
    }

    /** An empty bundle. */
    public static MutableBundle create() {
        return new MutableBundle(MutableOptionsBundle.create());
    }

    /**
     * The generic T ties the value's type to the option's.
     */
    public <T> void insertOption(Config.Option<T> option, Config.OptionPriority priority, T value) {
        bundle.insertOption(option, priority, value);
    }
}
