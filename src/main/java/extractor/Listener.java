package extractor;

/** The sample sizes of an mp4 track (its stsz box): a fixed size or one per sample. */
public interface Listener {
    /** The size of every sample, or -1 when each is read from the table. */
    int getFixedSampleSize();

    int getSampleCount();

    /** The size of the next sample. */
    int getCount();
}
