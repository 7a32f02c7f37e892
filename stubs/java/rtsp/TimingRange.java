/*
 * Parses an "npt=start-end" Range header into milliseconds, so "npt=1.5-" gives start 1500 and end
 * -1; a start of "now" becomes 0.
 */
package rtsp;

/** Stand-in for ExoPlayer's RTSP Range header (exoplayer-rtsp is not served): "npt=start-end" in ms. */
public final class TimingRange {
    public static final TimingRange defaultRange = new TimingRange(0, -1);
    public final long startMs;
    /** -1 when open-ended. */
    public final long endMs;

    public TimingRange(long startMs, long endMs) {
        this.startMs = startMs;
        this.endMs = endMs;
    }

    public static TimingRange parse(String header) throws com.google.android.exoplayer2.ParserException {
        if (!header.startsWith("npt=")) {
            throw com.google.android.exoplayer2.ParserException.createForMalformedManifest(header, null);
        }
        String[] parts = header.substring(4).split("-", -1);
        long start = parts[0].equals("now") ? 0 : (long) (Double.parseDouble(parts[0]) * 1000);
        long end = parts.length > 1 && !parts[1].isEmpty() ? (long) (Double.parseDouble(parts[1]) * 1000) : -1;
        return new TimingRange(start, end);
    }
}
