/*
 * Holds what an RTSP sender needs per connection: a fixed user agent, message channel and
 * listener, plus credentials, auth info and session id, which can all change, and a SparseArray of
 * sent requests keyed by int that are still awaiting answers.
 */
package streaming;

import android.util.SparseArray;

import rtsp.RtspClient;
import rtsp.RtspUtil;

/** The state an RTSP message sender reads: user agent, credentials, session and the requests awaiting answers. */
public final class StreamClient {
    public final String userAgent;
    public final RtspClient.MessageChannel channel;
    public final RtspClient.Listener listener;
    public RtspUtil.UserInfo credentials;
    public RtspUtil.AuthInfo authInfo;
    public String sessionId;
    public final SparseArray<StreamRequest> pendingRequests = new SparseArray<>();

    public StreamClient(String userAgent, RtspUtil.UserInfo credentials, RtspClient.MessageChannel channel, RtspClient.Listener listener) {
        this.userAgent = userAgent;
        this.credentials = credentials;
        this.channel = channel;
        this.listener = listener;
    }

    /**
     * Passes the exception to the listener's onFailure with its message as the text, which is null
     * for exceptions created without one.
     */
    public static void reportError(StreamClient client, Exception error) {
        client.listener.onFailure(error.getMessage(), error);
    }
}
