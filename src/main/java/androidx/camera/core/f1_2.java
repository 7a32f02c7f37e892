package androidx.camera.core;

import android.util.Rational;

/** MeteringPointFactory whose surface aspect ratio a is open to the caller. */
public abstract class f1_2 extends MeteringPointFactory {
    public Rational a;
}
