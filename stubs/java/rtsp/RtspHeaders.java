package rtsp;

import com.google.common.collect.ImmutableListMultimap;

import messages.MessageBuilder;

/** Stand-in for ExoPlayer's RTSP headers (exoplayer-rtsp is not served): names are matched case-blind. */
public final class RtspHeaders {
    public final ImmutableListMultimap<String, String> headers;

    public RtspHeaders(MessageBuilder builder) {
        headers = builder.headers.build();
    }

    public static String normalizeName(String name) {
        return name.toLowerCase(java.util.Locale.ROOT);
    }

    /** The last value of the header, or null. */
    public String get(String name) {
        java.util.List<String> values = headers.get(normalizeName(name));
        return values.isEmpty() ? null : values.get(values.size() - 1);
    }

    public ImmutableListMultimap<String, String> asMultimap() {
        return headers;
    }
}
