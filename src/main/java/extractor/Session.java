package extractor;

/** Receives the tracks and the seek map of a stream being read. */
public interface Session {
    TrackOutput track(int id, int type);

    void seekMap(SeekMap seekMap);

    void endTracks();
}
