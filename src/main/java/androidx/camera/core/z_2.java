package androidx.camera.core;

/** FocusMeteringAction.Builder started from a point being built. */
public final class z_2 extends FocusMeteringAction.Builder {
    public z_2(e1_2 point) {
        super(point.point());
    }
}
