package extractor;

/** A track output that drops what it gets. */
public final class EmptyTrackOutput implements TrackOutput {
}
