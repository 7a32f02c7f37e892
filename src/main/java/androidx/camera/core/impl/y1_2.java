package androidx.camera.core.impl;

/** A resolution bound of a camera stream (width x height). */
public final class y1_2 {
    public final int width;
    public final int height;

    public y1_2(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
