package com.google.android.exoplayer2;

import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.video.VideoSize;

/** The video-size-changed event: tells each player listener the new size. */
public final class VideoSizeChangedEvent implements ListenerSet.Event<Player.Listener> {
    public final VideoSize size;

    public VideoSizeChangedEvent(VideoSize size) {
        this.size = size;
    }

    @Override
    public void invoke(Player.Listener listener) {
        listener.onVideoSizeChanged(size);
    }
}
