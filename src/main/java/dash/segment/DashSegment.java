package dash.segment;

/** A byte range of a DASH resource: start, length (-1 unbounded) and its URL, if any. */
public final class DashSegment {
    public final long start;
    public final long length;
    public final String url;

    public DashSegment(long start, long length, String url) {
        this.start = start;
        this.length = length;
        this.url = url;
    }
}
