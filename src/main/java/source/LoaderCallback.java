package source;

/** Told when a loader's playlist changed. */
public interface LoaderCallback<T> {
    void onPlaylistUpdated(T source);
}
