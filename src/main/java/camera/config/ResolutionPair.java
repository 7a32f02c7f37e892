package camera.config;

import androidx.camera.core.impl.y1_2;

/**
 * Mutable pair of y1_2 values, lower and upper; both start out null.
 */
public final class ResolutionPair {
    public y1_2 lower;
    public y1_2 upper;
}
