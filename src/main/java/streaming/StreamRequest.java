package streaming;

import android.net.Uri;

import rtsp.Session;

/** An RTSP request: uri, method (see rtsp.RtspUtil), headers and body. */
public final class StreamRequest {
    public final Uri uri;
    public final int method;
    public final Session headers;
    public final String body;

    public StreamRequest(Uri uri, int method, Session headers, String body) {
        this.uri = uri;
        this.method = method;
        this.headers = headers;
        this.body = body;
    }
}
