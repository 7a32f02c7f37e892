package com.google.android.exoplayer2;

import android.os.Handler;

import app.analytics.PlaybackAnalytics;

/** The playlist's media sources (MediaSourceList) under its short name: its events go to h, posted by i on the playback thread. */
public final class p1_2 {
    public final PlaybackAnalytics h;
    public final Poster i;

    public p1_2(PlaybackAnalytics analytics, Handler handler) {
        h = analytics;
        i = new Poster(handler);
    }

    /** Posts on a handler: c. */
    public static final class Poster {
        private final Handler handler;

        public Poster(Handler handler) {
            this.handler = handler;
        }

        public boolean c(Runnable r) {
            return handler.post(r);
        }
    }
}
