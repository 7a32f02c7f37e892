package app.chat.core;

import com.google.android.exoplayer2.TimelineWrapper;

/** Told when a media source has a new timeline. */
public interface SourceCaller {
    void onSourceInfoRefreshed(BaseMediaSource source, TimelineWrapper timeline);
}
