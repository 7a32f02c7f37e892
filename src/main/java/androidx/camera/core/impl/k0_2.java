package androidx.camera.core.impl;

import com.google.android.exoplayer2.ForwardingPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.MediaItemWrapper;

/**
 * A player base (ExoPlayer's BasePlayer) under a short name, handing on to the player it wraps:
 * S0 tells if a command is available, W0 if it plays, a1 seeks, e1 sets the media item.
 */
public abstract class k0_2 extends ForwardingPlayer {
    protected k0_2(Player player) {
        super(player);
    }

    public abstract boolean S0(int command);

    public boolean W0() {
        return isPlaying();
    }

    public void a1(int mediaItemIndex, boolean repeatingCurrentItem, long positionMs) {
        seekTo(mediaItemIndex, positionMs);
    }

    public void e1(MediaItemWrapper mediaItem) {
        setMediaItem(mediaItem.item);
    }
}
