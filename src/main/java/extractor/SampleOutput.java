package extractor;

import com.google.android.exoplayer2.extractor.TrackOutput;

/** A track that samples are written to. */
public interface SampleOutput extends TrackOutput {
}
