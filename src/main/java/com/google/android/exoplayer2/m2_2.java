package com.google.android.exoplayer2;

import android.os.Bundle;

import mediasource.MediaTrackGroup;

/** ExoPlayer's Tracks.Group under its short name; f, g, h, i are its Bundle keys (group, support, selected, adaptive). */
public final class m2_2 implements g_2 {
    public static final String f = "0", g = "1", h = "3", i = "4";
    public final Tracks.Group group;

    public m2_2(MediaTrackGroup trackGroup, boolean adaptiveSupported, int[] trackSupport, boolean[] trackSelected) {
        group = new Tracks.Group(trackGroup.trackGroup, adaptiveSupported, trackSupport, trackSelected);
    }

    @Override
    public Bundle toBundle() {
        return group.toBundle();
    }
}
