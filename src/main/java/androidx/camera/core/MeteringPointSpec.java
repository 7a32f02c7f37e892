package androidx.camera.core;

import android.util.Rational;

/** A metering point being built: x, y the normalized position; surfaceAspectRatio the surface aspect ratio. */
public final class MeteringPointSpec {
    public float x;
    public float y;
    public Rational surfaceAspectRatio;

    /** The CameraX point, of the default size. */
    public MeteringPoint point() {
        return new MeteringPoint(x, y, MeteringPointFactory.getDefaultPointSize(), surfaceAspectRatio);
    }
}
