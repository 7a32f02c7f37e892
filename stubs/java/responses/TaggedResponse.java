package responses;

import rtsp.RtspHeaders;

/** Stand-in for ExoPlayer's DESCRIBE answer (exoplayer-rtsp is not served): headers, status and SDP. */
public final class TaggedResponse {
    public final RtspHeaders headers;
    public final int tag;
    public final Object body;
    public final boolean flag;

    public TaggedResponse(RtspHeaders headers, int tag, Object body, boolean flag) {
        this.headers = headers;
        this.tag = tag;
        this.body = body;
        this.flag = flag;
    }
}
