package androidx.camera.core.impl;

import android.util.Size;

/** An output config as a size sorter reads it: L() target rotation, M() target resolution or null. */
public interface q0_2 {
    int L();

    Size M();
}
