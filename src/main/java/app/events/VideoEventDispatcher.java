package app.events;

import android.os.Handler;

import com.google.android.exoplayer2.video.VideoSize;

import app.tasks.DispatchTask;
import counters.PlaybackCounters;

/** Hands a video renderer's events to its listener (a player's component listener) on the handler. */
public class VideoEventDispatcher {
    public final Handler handler;
    public final Object listener;

    public VideoEventDispatcher(Handler handler, Object listener) {
        this.handler = handler;
        this.listener = listener;
    }

    public void videoSizeChanged(VideoSize size) {
        if (handler != null) handler.post(new DispatchTask(18, this, size));
    }

    public void disabled(PlaybackCounters counters) {
        if (handler != null) handler.post(new DispatchTask(19, this, counters));
    }
}
