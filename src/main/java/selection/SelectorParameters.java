package selection;

/** The track selector's viewport: the video size that fills it, and whether the screen may rotate. */
public class SelectorParameters {
    public int viewportWidth = Integer.MAX_VALUE;
    public int viewportHeight = Integer.MAX_VALUE;
    public boolean viewportOrientationMayChange = true;
}
