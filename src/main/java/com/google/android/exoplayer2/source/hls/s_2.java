package com.google.android.exoplayer2.source.hls;

import source.MediaTrackGroupArray;

/** HlsSampleStreamWrapper under its short name: its track groups I once prepared (a() checks). */
public final class s_2 {
    public MediaTrackGroupArray I;

    public void a() {
        if (I == null) throw new IllegalStateException("sample stream wrapper not prepared");
    }
}
