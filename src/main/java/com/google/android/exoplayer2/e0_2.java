package com.google.android.exoplayer2;

import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;

import androidx.camera.core.impl.k0_2;
import tracks.TrackParameters;

/** ExoPlayer's player implementation under its short name, handing on to an ExoPlayer. */
public class e0_2 extends k0_2 implements x1 {
    public final ExoPlayer player;

    public e0_2(ExoPlayer player) {
        this.player = player;
    }

    @Override
    public boolean S0(int command) {
        return player.isCommandAvailable(command);
    }

    /** The track selection parameters. */
    public TrackSelectionParameters F1() {
        return player.getTrackSelectionParameters();
    }

    public void S1(TrackParameters parameters) {
        player.setTrackSelectionParameters(parameters.parameters);
    }

    /** The current timeline. */
    public l2_2 y1() {
        return new l2_2(player.getCurrentTimeline());
    }

    public int v1() {
        return player.getCurrentPeriodIndex();
    }

    public boolean G1() {
        return player.isPlayingAd();
    }

    public int s1() {
        return player.getCurrentAdGroupIndex();
    }

    public int t1() {
        return player.getCurrentAdIndexInAdGroup();
    }

    /** The playback position in ms. */
    public long w1() {
        return player.getCurrentPosition();
    }
}
