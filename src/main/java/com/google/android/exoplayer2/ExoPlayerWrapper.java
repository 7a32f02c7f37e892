package com.google.android.exoplayer2;

import android.os.Looper;
import android.view.Surface;

import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.util.Clock;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.video.VideoSize;

import androidx.camera.core.impl.ForwardingBasePlayer;
import app.events.EventCollector;
import tracks.TrackParameters;

/** ExoPlayer's player implementation, handing on to an ExoPlayer. */
public class ExoPlayerWrapper extends ForwardingBasePlayer implements Player {
    public final ExoPlayer player;

    public ExoPlayerWrapper(ExoPlayer player) {
        super(player);
        this.player = player;
    }

    /** Builds the player from its builder. */
    public ExoPlayerWrapper(PlayerBuilder builder) {
        this(builder.build());
    }

    @Override
    public boolean supportsCommand(int command) {
        return player.isCommandAvailable(command);
    }

    /** The track selection parameters. */
    public TrackSelectionParameters getTrackSelectionParameters() {
        return player.getTrackSelectionParameters();
    }

    public void setTrackSelectionParameters(TrackParameters parameters) {
        player.setTrackSelectionParameters(parameters.parameters);
    }

    /** The audio-focus step of play and pause; the player keeps focus itself. */
    public final Focus focus = new Focus();

    public static final class Focus {
        /** The play command: 1 play when ready, -1 do not play. */
        public int playCommand(int playbackState, boolean playWhenReady) {
            return playWhenReady ? 1 : -1;
        }
    }

    public void removeTrackedListener(Player.Listener listener) {
        removeListener(listener);
        listeners.set.remove(listener);
    }

    public void releasePlayer() {
        release();
    }

    /** The player checks its thread on each call itself. */
    public void verifyApplicationThread() {
    }

    public int playbackState() {
        return getPlaybackState();
    }

    public void updatePlayWhenReady(int playCommand, int reason, boolean playWhenReady) {
        setPlayWhenReady(playWhenReady && playCommand != -1);
    }

    public int currentMediaItemIndex() {
        return getCurrentMediaItemIndex();
    }

    public void applyRepeatMode(int repeatMode) {
        setRepeatMode(repeatMode);
    }

    public void prepareSource() {
        prepare();
    }

    public long currentPositionMs() {
        return getCurrentPosition();
    }

    /** The analytics of this player. */
    public final EventCollector analytics = new EventCollector();
    /** The video size last reported. */
    public VideoSize videoSize = VideoSize.UNKNOWN;
    /** The player's listeners. */
    public final Listeners listeners = new Listeners();

    /** Sets the surface the video is drawn on (null clears it). */
    public void setVideoSurface(Surface surface) {
        player.setVideoSurface(surface);
    }

    /** The player's listeners: add adds one (to the player too), sendEvent sends an event to each. */
    public final class Listeners {
        public final ListenerSet<Player.Listener> set = new ListenerSet<>(
                Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper(), Clock.DEFAULT,
                (listener, flags) -> listener.onEvents(player, new Player.Events(flags)));

        public void add(Player.Listener listener) {
            addListener(listener);
            set.add(listener);
        }

        public void sendEvent(int eventFlag, ListenerSet.Event<Player.Listener> event) {
            set.sendEvent(eventFlag, event);
        }
    }

    /** The current timeline. */
    public TimelineWrapper currentTimeline() {
        return new TimelineWrapper(player.getCurrentTimeline());
    }

    public int getCurrentPeriodIndex() {
        return player.getCurrentPeriodIndex();
    }

    public boolean isPlayingAd() {
        return player.isPlayingAd();
    }

    public int getCurrentAdGroupIndex() {
        return player.getCurrentAdGroupIndex();
    }

    public int getCurrentAdIndexInAdGroup() {
        return player.getCurrentAdIndexInAdGroup();
    }
}
