package androidx.camera.core.impl;

/** A capture result as the image pipeline reads it: tags and sensor timestamp. */
public interface p_2 {
    u1_2 a();

    long getTimestamp();
}
