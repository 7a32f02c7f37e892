/*
 * Bridges a spherical GL surface view's surface lifecycle to the player, attaching each newly
 * created surface and detaching it when the view destroys it.
 */
package com.google.android.exoplayer2;

import android.view.Surface;

import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView;

/** ExoPlayer's component listener: surfaces and renderer events for {@link #player}. */
public final class PlayerSurfaceListener implements SphericalGLSurfaceView.VideoSurfaceListener {
    public final ExoPlayerWrapper player;

    public PlayerSurfaceListener(ExoPlayerWrapper player) {
        this.player = player;
    }

    @Override
    public void onVideoSurfaceCreated(Surface surface) {
        player.setVideoSurface(surface);
    }

    @Override
    public void onVideoSurfaceDestroyed(Surface surface) {
        // Passing null clears the player's video surface, so the player stops rendering to a
        // surface the view has released.
        player.setVideoSurface(null);
    }
}
