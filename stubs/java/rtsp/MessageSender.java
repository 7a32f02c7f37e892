package rtsp;

import java.io.OutputStream;

/** Stand-in for ExoPlayer's RTSP message writer (exoplayer-rtsp is not served): the socket's stream. */
public final class MessageSender {
    public final OutputStream output;
    public final Channel channel;

    /** The message channel: closed once torn down; its listener hears of messages and failures. */
    public static final class Channel {
        public volatile boolean closed;
        public Listener listener;
    }

    /** Hears of a message that could not be written. */
    public interface Listener {
        void onSendingFailed(Exception e);
    }

    public MessageSender(OutputStream output, Channel channel) {
        this.output = output;
        this.channel = channel;
    }
}
