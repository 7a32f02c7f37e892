package androidx.camera.core;

import android.util.Rational;

/** MeteringPointFactory whose surface aspect ratio is open to the caller. */
public abstract class AspectRatioPointFactory extends MeteringPointFactory {
    public Rational surfaceAspectRatio;
}
