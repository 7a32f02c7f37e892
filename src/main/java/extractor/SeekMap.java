package extractor;

/** Where in a stream each time lies. */
public interface SeekMap {
}
