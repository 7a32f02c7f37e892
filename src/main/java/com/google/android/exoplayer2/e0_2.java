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
}
