package extractor;

/** Where in a stream each time lies. */
public interface SeekMap {
    /** Duration of the stream in microseconds, or C.TIME_UNSET when unknown. */
    long getDurationUs();

    boolean isSeekable();
}
