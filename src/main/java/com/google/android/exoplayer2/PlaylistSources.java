package com.google.android.exoplayer2;

import android.os.Handler;

import app.analytics.PlaybackAnalytics;

/** The playlist's media sources (as ExoPlayer's MediaSourceList): their events go to analytics, posted by eventHandler on the playback thread. */
public final class PlaylistSources {
    public final PlaybackAnalytics analytics;
    public final Poster eventHandler;

    public PlaylistSources(PlaybackAnalytics analytics, Handler handler) {
        this.analytics = analytics;
        eventHandler = new Poster(handler);
    }

    /** Posts on a handler. */
    public static final class Poster {
        private final Handler handler;

        public Poster(Handler handler) {
            this.handler = handler;
        }

        public boolean post(Runnable r) {
            return handler.post(r);
        }
    }
}
