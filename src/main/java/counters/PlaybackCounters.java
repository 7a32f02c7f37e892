package counters;

/** Decoder counts of a playback. */
public class PlaybackCounters {
    public int renderedFrames;
    public int droppedFrames;
}
