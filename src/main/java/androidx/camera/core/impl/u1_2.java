package androidx.camera.core.impl;

import java.util.Collections;

/** CameraX's TagBundle under its short name; b is the empty bundle. */
public final class u1_2 extends TagBundle {
    public static final u1_2 b = new u1_2();

    private u1_2() {
        super(Collections.emptyMap());
    }
}
