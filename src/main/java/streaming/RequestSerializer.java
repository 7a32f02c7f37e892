package streaming;

import com.google.common.collect.ImmutableList;

import rtsp.RtspUtil;

/** Writes an RTSP request as lines: the request line, one line per header, a blank line and the body. */
public final class RequestSerializer {
    public static ImmutableList<String> serialize(StreamRequest request) {
        ImmutableList.Builder<String> lines = ImmutableList.builder();
        lines.add(RtspUtil.methodName(request.method) + " " + request.uri + " RTSP/1.0");
        for (String name : request.headers.headers.keySet()) {
            for (String value : request.headers.headers.get(name)) lines.add(name + ": " + value);
        }
        lines.add("").add(request.body);
        return lines.build();
    }
}
