package responses;

/** Stand-in for ExoPlayer's PLAY answer (exoplayer-rtsp is not served): the range and the RTP-Info URIs. */
public final class PlayResult {
    public final Object range;
    public final Object rtpInfo;

    public PlayResult(Object range, Object rtpInfo) {
        this.range = range;
        this.rtpInfo = rtpInfo;
    }
}
