package com.google.android.exoplayer2.source.rtsp;

import java.io.IOException;

/** Stand-in for ExoPlayer's RTSP module (exoplayer-rtsp 2.19.1 is not served): its error types. */
public final class RtspMediaSource {
    /**
     * ExoPlayer's version also has a message-and-cause constructor, which this stub lacks.
     */
    public static class RtspPlaybackException extends IOException {
        public RtspPlaybackException(String message) {
            super(message);
        }

        public RtspPlaybackException(Throwable cause) {
            super(cause);
        }
    }

    public static final class RtspUdpUnsupportedTransportException extends RtspPlaybackException {
        public RtspUdpUnsupportedTransportException(String message) {
            super(message);
        }
    }
}
