package com.google.android.exoplayer2.source.hls;

import source.MediaTrackGroupArray;

/** As HlsSampleStreamWrapper: its track groups once prepared (assertPrepared() checks). */
public final class SampleStreamWrapper {
    public MediaTrackGroupArray trackGroups;

    public void assertPrepared() {
        if (trackGroups == null) throw new IllegalStateException("sample stream wrapper not prepared");
    }
}
