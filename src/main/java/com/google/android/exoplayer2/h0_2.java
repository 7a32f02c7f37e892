package com.google.android.exoplayer2;

/** The new-message sound (kept under this short name): g its SoundPool, c the loaded sound id, f loading started. */
public final class h0_2 {
    public Object g;
    public int c;
    public boolean f;
}
