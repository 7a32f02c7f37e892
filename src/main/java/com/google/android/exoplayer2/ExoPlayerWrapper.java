package com.google.android.exoplayer2;

import android.os.Looper;
import android.view.Surface;

import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.util.Clock;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.video.VideoSize;

import androidx.camera.core.impl.k0_2;
import app.events.EventCollector;
import tracks.TrackParameters;

/** ExoPlayer's player implementation, handing on to an ExoPlayer. */
public class ExoPlayerWrapper extends k0_2 implements Player {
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

    /** The audio-focus step of play and pause; the player keeps focus itself. */
    public final Focus focus = new Focus();

    public static final class Focus {
        /** The play command: 1 play when ready, -1 do not play. */
        public int c(int playbackState, boolean playWhenReady) {
            return playWhenReady ? 1 : -1;
        }
    }

    public void M1(Player.Listener listener) {
        removeListener(listener);
        l.set.remove(listener);
    }

    public void L1() {
        release();
    }

    /** The player checks its thread on each call itself. */
    public void a2() {
    }

    public int D1() {
        return getPlaybackState();
    }

    public void X1(int playCommand, int reason, boolean playWhenReady) {
        setPlayWhenReady(playWhenReady && playCommand != -1);
    }

    public int u1() {
        return getCurrentMediaItemIndex();
    }

    public void Q1(int repeatMode) {
        setRepeatMode(repeatMode);
    }

    public void K1() {
        prepare();
    }

    public long w1() {
        return getCurrentPosition();
    }

    /** The analytics of this player. */
    public final EventCollector analytics = new EventCollector();
    /** The video size last reported. */
    public VideoSize videoSize = VideoSize.UNKNOWN;
    /** The player's listeners. */
    public final Listeners l = new Listeners();

    /** Sets the surface the video is drawn on (null clears it). */
    public void setVideoSurface(Surface surface) {
        player.setVideoSurface(surface);
    }

    /** The player's listeners: a adds one (to the player too), e sends an event to each. */
    public final class Listeners {
        public final ListenerSet<Player.Listener> set = new ListenerSet<>(
                Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper(), Clock.DEFAULT,
                (listener, flags) -> listener.onEvents(player, new Player.Events(flags)));

        public void a(Player.Listener listener) {
            addListener(listener);
            set.add(listener);
        }

        public void e(int eventFlag, ListenerSet.Event<Player.Listener> event) {
            set.sendEvent(eventFlag, event);
        }
    }

    /** The current timeline. */
    public TimelineWrapper y1() {
        return new TimelineWrapper(player.getCurrentTimeline());
    }

    public int v1() {
        return player.getCurrentPeriodIndex();
    }

    public boolean G1() {
        return player.isPlayingAd();
    }

    public int s1() {
        return player.getCurrentAdGroupIndex();
    }

    public int t1() {
        return player.getCurrentAdIndexInAdGroup();
    }
}
