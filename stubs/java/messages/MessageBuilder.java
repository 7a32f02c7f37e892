package messages;

import com.google.common.collect.ImmutableListMultimap;

import java.util.List;

import rtsp.RtspHeaders;

/**
 * Stand-in for ExoPlayer's RTSP header builder (exoplayer-rtsp is not served). Built with a
 * session info and kind 19 it is the answer to SETUP.
 */
public final class MessageBuilder {
    public final ImmutableListMultimap.Builder<String, String> headers = ImmutableListMultimap.builder();
    public Object sessionInfo;
    public int kind;

    public MessageBuilder() {
    }

    public MessageBuilder(String userAgent, String sessionId, int cSeq) {
        add("User-Agent", userAgent);
        add("CSeq", String.valueOf(cSeq));
        if (sessionId != null) add("Session", sessionId);
    }

    public MessageBuilder(Object sessionInfo, int kind) {
        this.sessionInfo = sessionInfo;
        this.kind = kind;
    }

    public MessageBuilder add(String name, String value) {
        headers.put(RtspHeaders.normalizeName(name.trim()), value.trim());
        return this;
    }

    /** Adds "Name: value" lines. */
    public MessageBuilder addLines(List<String> lines) {
        for (String line : lines) {
            int colon = line.indexOf(':');
            if (colon > 0) add(line.substring(0, colon), line.substring(colon + 1));
        }
        return this;
    }

    public RtspHeaders build() {
        return new RtspHeaders(this);
    }
}
