package seeker;

import com.google.android.exoplayer2.extractor.FlacStreamMetadata;

/** The stream info of a FLAC file that its frames are checked against. */
public final class FlacInfo {
    public final FlacStreamMetadata metadata;
    public final int minFrameSize;
    public final long totalSamples;

    public FlacInfo(FlacStreamMetadata metadata) {
        this.metadata = metadata;
        minFrameSize = metadata.minFrameSize;
        totalSamples = metadata.totalSamples;
    }
}
