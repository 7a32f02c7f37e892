package androidx.camera.core.impl;

/** Told when a new image waits in the reader. */
public interface r0_2 {
    void a(s0_2 reader);
}
