package video;

import com.google.android.exoplayer2.video.VideoSize;

/** The video's new size, for the player's listeners. */
public final class VideoEvent {
    public final VideoSize videoSize;

    public VideoEvent(VideoSize videoSize) {
        this.videoSize = videoSize;
    }
}
