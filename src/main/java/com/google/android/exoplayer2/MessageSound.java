package com.google.android.exoplayer2;

/** The new-message sound: its SoundPool, the loaded sound id, and whether loading has started. */
public final class MessageSound {
    public Object soundPool;
    public int soundId;
    public boolean loading;
}
