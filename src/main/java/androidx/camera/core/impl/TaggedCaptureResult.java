package androidx.camera.core.impl;

/** A capture result as the image pipeline reads it: tags and sensor timestamp. */
public interface TaggedCaptureResult {
    TagBundle tags();

    long getTimestamp();
}
