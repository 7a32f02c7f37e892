package androidx.core.view;

/** GestureDetectorCompat's detector under its short name (the holder keeps the platform detector). */
public interface GestureDetectorType {
}
