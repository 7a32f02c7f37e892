package androidx.camera.core.impl;

import android.util.Size;

/** An output config as a size sorter reads it: its target rotation, and its target resolution or null. */
public interface OutputSizeConfig {
    int targetRotation();

    Size targetResolution();
}
