package tracks;

/** Holds the per-span values of a track that a MediaDispatcher (type 10) looks up by key. */
public interface TrackStore {
}
