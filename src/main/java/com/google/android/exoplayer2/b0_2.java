package com.google.android.exoplayer2;

import android.view.Surface;

import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView;

/** ExoPlayer's component listener under its short name: surfaces and renderer events for player {@link #a}. */
public final class b0_2 implements SphericalGLSurfaceView.VideoSurfaceListener {
    public final e0_2 a;

    public b0_2(e0_2 a) {
        this.a = a;
    }

    @Override
    public void onVideoSurfaceCreated(Surface surface) {
        a.T1(surface);
    }

    @Override
    public void onVideoSurfaceDestroyed(Surface surface) {
        a.T1(null);
    }
}
