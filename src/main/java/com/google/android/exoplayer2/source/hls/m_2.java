package com.google.android.exoplayer2.source.hls;

import source.LoaderCallback;
import source.MediaTrackGroupArray;

/**
 * HlsMediaPeriod under its short name: its wrappers t, the count r of wrappers still preparing,
 * the track groups s once all are, and its callback q (d() when prepared).
 */
public final class m_2 {
    public interface Callback extends LoaderCallback<m_2> {
        void d(m_2 period);
    }

    public Callback q;
    public int r;
    public s_2[] t = new s_2[0];
    public MediaTrackGroupArray s;
}
