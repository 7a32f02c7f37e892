package source;

import extractor.SampleOutput;

/** A queue of one track's samples (ExoPlayer's SampleQueue role): its sample offset and reset flag. */
public abstract class Track implements SampleOutput {
    /** Offset added to sample times; a change flags {@link #needsReset}. */
    public long pendingOffset;
    /** Set when the upstream format must be adjusted again before the next sample. */
    public boolean needsReset;
}
