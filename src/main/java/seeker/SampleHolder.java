package seeker;

/** The sample number read from a frame header. */
public final class SampleHolder {
    public long sampleNumber;
}
