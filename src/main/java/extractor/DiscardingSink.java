package extractor;

import com.google.android.exoplayer2.extractor.DummyTrackOutput;

/** A track output that reads and drops all it gets (ExoPlayer's DummyTrackOutput). */
public final class DiscardingSink extends DummyTrackOutput implements SampleOutput {
}
