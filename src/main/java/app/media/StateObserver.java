package app.media;

/** Something whose current state can be read. */
public interface StateObserver {
    Object getState();
}
