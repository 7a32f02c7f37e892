package camera.config;

import android.util.Size;

/**
 * Mutable pair of Size values, lower and upper; both start out null.
 */
public final class ResolutionPair {
    public Size lower;
    public Size upper;
}
