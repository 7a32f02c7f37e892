package extractor;

import media.SampleReader;

/** The sample table of an mp4 track; sampleSizeBox holds the bytes of its stsz box. */
public final class TrackReader {
    public final SampleReader sampleSizeBox;

    public TrackReader(SampleReader sampleSizeBox) {
        this.sampleSizeBox = sampleSizeBox;
    }
}
