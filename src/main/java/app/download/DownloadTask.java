package app.download;

/** A download of the DownloadManager (manager) under id. */
public final class DownloadTask {
    public final int id;
    public final Object manager;

    public DownloadTask(int id, Object manager) {
        this.id = id;
        this.manager = manager;
    }
}
