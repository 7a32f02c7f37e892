package androidx.camera.core.impl;

import java.util.concurrent.Executor;

/** A value that can be observed (CameraX's Observable): b adds an observer, a removes it. */
public interface b1_2 {
    void a(a1_2 observer);

    void b(Executor executor, a1_2 observer);
}
