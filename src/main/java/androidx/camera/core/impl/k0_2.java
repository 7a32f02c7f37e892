package androidx.camera.core.impl;

/** A player base (ExoPlayer's BasePlayer) under a short name: S0 tells if a command is available. */
public abstract class k0_2 {
    public abstract boolean S0(int command);
}
