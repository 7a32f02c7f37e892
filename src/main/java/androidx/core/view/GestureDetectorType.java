package androidx.core.view;

/** GestureDetectorCompat's detector (the holder keeps the platform detector). */
public interface GestureDetectorType {
}
