package app.chat.core;

import com.google.android.exoplayer2.source.MediaPeriod;

/** A period of a media source (ExoPlayer's MediaPeriod). */
public interface SourcePeriod extends MediaPeriod {
}
