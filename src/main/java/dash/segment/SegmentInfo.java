package dash.segment;

/** A single-segment base: the byte range of the segment index in the media file. */
public final class SegmentInfo {
    public final long rangeStart;
    public final long rangeLength;

    public SegmentInfo(long rangeStart, long rangeLength) {
        this.rangeStart = rangeStart;
        this.rangeLength = rangeLength;
    }
}
