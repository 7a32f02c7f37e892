/*
 * Holds an immutable RTSP header multimap built from the builder a DelegateHandler carries.
 * Lookups turn a name into its canonical spelling, ignoring case, and return the last value.
 */
package rtsp;

import com.google.common.collect.ImmutableListMultimap;

import app.scan2.DelegateHandler;

/** RTSP headers built by a DelegateHandler (kind 17); names in their canonical form. */
public final class Session {
    private static final String[] NAMES = {"Accept", "Allow", "Authorization", "Bandwidth", "Blocksize",
            "Cache-Control", "Connection", "Content-Base", "Content-Encoding", "Content-Language", "Content-Length",
            "Content-Location", "Content-Type", "CSeq", "Date", "Expires", "Location", "Proxy-Authenticate",
            "Proxy-Require", "Public", "Range", "RTP-Info", "RTCP-Interval", "Scale", "Session", "Speed",
            "Supported", "Timestamp", "Transport", "User-Agent", "Via", "WWW-Authenticate"};
    public final ImmutableListMultimap<String, String> headers;

    public Session(DelegateHandler builder) {
        // Casts builder.target to a multimap builder, so any other target type throws
        // ClassCastException.
        headers = ((ImmutableListMultimap.Builder<String, String>) builder.target).build();
    }

    public static String normalizeName(String name) {
        // A linear case-insensitive scan: "cseq" becomes "CSeq", while an unlisted name comes back
        // unchanged and must match the stored key exactly.
        for (String n : NAMES) if (n.equalsIgnoreCase(name)) return n;
        return name;
    }

    /** The last value of the header, or null. */
    public String get(String name) {
        java.util.List<String> values = headers.get(normalizeName(name));
        // When a header repeats, its last value wins.
        return values.isEmpty() ? null : values.get(values.size() - 1);
    }
}
