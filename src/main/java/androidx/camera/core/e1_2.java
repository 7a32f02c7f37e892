package androidx.camera.core;

import android.util.Rational;

/** A metering point being built: a, b the normalized x, y; c the surface aspect ratio. */
public final class e1_2 {
    public float a;
    public float b;
    public Rational c;

    /** The CameraX point, of the default size. */
    public MeteringPoint point() {
        return new MeteringPoint(a, b, MeteringPointFactory.getDefaultPointSize(), c);
    }
}
