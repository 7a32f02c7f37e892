package app.media.bridge;

import android.os.Handler;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ExoPlayerWrapper;
import com.luck.picture.lib.interfaces.OnPlayerListener;

import java.util.List;

import app.futures.TaskRunnable;
import app.tabs2.ExoVideoPlayerEngine;

/**
 * Tells the picker's preview what the player does: loading, ready, ended or failed. While the
 * player is ready a TaskRunnable (kept in the engine's adapter) sends the position every 300 ms.
 */
public final class PlayerBridge implements Player.Listener {
    /** A preview listener that also takes the playback position. */
    public interface ProgressListener {
        void onPlayerProgress(long positionMs);
    }

    private final ExoVideoPlayerEngine engine;
    private final ExoPlayerWrapper player;

    public PlayerBridge(ExoVideoPlayerEngine engine, ExoPlayerWrapper player) {
        this.engine = engine;
        this.player = player;
    }

    private List<OnPlayerListener> listeners() {
        return (List<OnPlayerListener>) engine.listeners;
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        if (state == Player.STATE_BUFFERING) {
            for (OnPlayerListener l : listeners()) l.onPlayerLoading();
        } else if (state == Player.STATE_READY) {
            for (OnPlayerListener l : listeners()) l.onPlayerReady();
            engine.cancelPendingUpdate();
            TaskRunnable progress = new TaskRunnable(23, player, engine);
            engine.adapter = progress;
            ((Handler) engine.handler).post(progress);
        } else if (state == Player.STATE_ENDED) {
            engine.cancelPendingUpdate();
            for (OnPlayerListener l : listeners()) l.onPlayerEnd();
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        engine.cancelPendingUpdate();
        for (OnPlayerListener l : listeners()) l.onPlayerError();
    }
}
