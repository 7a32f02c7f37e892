package androidx.camera.core.impl;

import com.google.android.exoplayer2.ForwardingPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.MediaItemWrapper;

/**
 * A player base (ExoPlayer's BasePlayer), handing on to the player it wraps:
 * supportsCommand tells if a command is available, playing if it plays, seekToItem seeks, setItem sets the media item.
 */
public abstract class ForwardingBasePlayer extends ForwardingPlayer {
    protected ForwardingBasePlayer(Player player) {
        super(player);
    }

    public abstract boolean supportsCommand(int command);

    public boolean playing() {
        return isPlaying();
    }

    public void seekToItem(int mediaItemIndex, boolean repeatingCurrentItem, long positionMs) {
        seekTo(mediaItemIndex, positionMs);
    }

    public void setItem(MediaItemWrapper mediaItem) {
        setMediaItem(mediaItem.item);
    }
}
