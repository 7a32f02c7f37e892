package app.chat.core;

import com.google.android.exoplayer2.l2_2;

/** Told when a media source has a new timeline. */
public interface SourceCaller {
    void onSourceInfoRefreshed(BaseMediaSource source, l2_2 timeline);
}
