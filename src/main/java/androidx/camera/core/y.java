package androidx.camera.core;

import androidx.camera.core.impl.w0_2;

/** CameraX's ExtendableBuilder under a short name: a() its mutable config. */
public interface y {
    w0_2 a();
}
