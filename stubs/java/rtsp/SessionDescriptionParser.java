package rtsp;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for ExoPlayer's SDP parser (exoplayer-rtsp is not served): "x=value" lines by type. */
public final class SessionDescriptionParser {
    /** The value of each line type, the last one winning, e.g. "s" the session name. */
    public static Map<String, String> parse(String sdp) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String line : sdp.split("\r?\n")) {
            if (line.length() > 1 && line.charAt(1) == '=') fields.put(line.substring(0, 1), line.substring(2));
            else if (!line.isEmpty()) throw new IllegalArgumentException("Malformed SDP line: " + line);
        }
        return fields;
    }
}
