package rtsp;

import android.net.Uri;
import android.util.Base64;
import android.util.SparseArray;

import com.google.common.collect.ImmutableList;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

import common.ValueTriple;
import messages.MessageBuilder;

/**
 * Stand-in for ExoPlayer's RTSP client state (exoplayer-rtsp is not served): the session, the
 * requests awaiting an answer, and a sender that writes requests to the message channel.
 */
public final class RtspClient {
    /** Hears of failures of the session. */
    public interface Listener {
        void onFailure(String message, Throwable error);
    }

    /** Sends request lines to the server. */
    public interface MessageChannel {
        void send(List<String> lines);
    }

    public int state;
    public Listener listener;
    public Uri uri;
    public RtspUtil.UserInfo userInfo;
    public String sessionId;
    public RtspUtil.AuthInfo authInfo;
    public boolean authRetried;
    public final String userAgent;
    public final MessageChannel messageChannel;
    /** code: the next CSeq; second: this client. */
    public final ValueTriple responder;
    private final SparseArray<RtspRequest> pending = new SparseArray<>();
    private final Sender sender = new Sender();

    public RtspClient(Uri uri, String userAgent, Listener listener, MessageChannel channel) {
        this.uri = RtspUtil.stripUserInfo(uri);
        this.userInfo = RtspUtil.parseUserInfo(uri);
        this.userAgent = userAgent;
        this.listener = listener;
        this.messageChannel = channel;
        this.responder = new ValueTriple(0, null, this);
    }

    public static SparseArray<RtspRequest> pendingRequests(RtspClient client) {
        return client.pending;
    }

    public static void dispatchError(RtspClient client, IOException error) {
        client.listener.onFailure(error.getMessage(), error);
    }

    public static Sender requestSender(RtspClient client) {
        return client.sender;
    }

    public static Uri requestUri(RtspClient client) {
        return client.uri;
    }

    /** Writes requests with the next CSeq, the session and the credentials, and keeps the last. */
    public final class Sender {
        private int lastMethod;
        private Uri lastUri;

        public void send(int method, Uri target) {
            lastMethod = method;
            lastUri = target;
            int cSeq = responder.code++;
            MessageBuilder b = new MessageBuilder(userAgent, sessionId, cSeq);
            if (userInfo != null && authInfo != null) {
                String token = userInfo.username + ":" + userInfo.password;
                b.add("Authorization", "Basic " + Base64.encodeToString(token.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
            }
            RtspHeaders headers = b.build();
            pending.put(cSeq, new RtspRequest(target, method, headers));
            ImmutableList.Builder<String> lines = ImmutableList.builder();
            lines.add(RtspUtil.methodName(method) + " " + target + " RTSP/1.0");
            for (String name : headers.headers.keySet()) lines.add(name + ": " + headers.get(name));
            lines.add("").add("");
            messageChannel.send(lines.build());
        }

        /** Starts again on a new URI with a DESCRIBE. */
        public void reconnect(Uri target, String session) {
            sessionId = session;
            send(2, target);
        }

        public void retryLastRequest() {
            send(lastMethod, lastUri);
        }
    }
}
