/*
 * Builds an ExoPlayer Tracks.Group from the app's MediaTrackGroup and per-track support and
 * selection arrays, and serializes it through the group's own toBundle.
 */
package com.google.android.exoplayer2;

import android.os.Bundle;

import mediasource.MediaTrackGroup;

/** ExoPlayer's Tracks.Group. */
public final class TrackGroupWrapper implements Bundleable {
    public static final String FIELD_TRACK_GROUP = "0", FIELD_TRACK_SUPPORT = "1", FIELD_TRACK_SELECTED = "3", FIELD_ADAPTIVE_SUPPORTED = "4";
    public final Tracks.Group group;

    public TrackGroupWrapper(MediaTrackGroup trackGroup, boolean adaptiveSupported, int[] trackSupport, boolean[] trackSelected) {
        // Unwraps trackGroup to the library TrackGroup it holds, because the Tracks.Group
        // constructor takes that type.
        group = new Tracks.Group(trackGroup.trackGroup, adaptiveSupported, trackSupport, trackSelected);
    }

    @Override
    public Bundle toBundle() {
        return group.toBundle();
    }
}
