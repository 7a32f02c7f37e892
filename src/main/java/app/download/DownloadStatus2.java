package app.download;

/** The state of one download, by its id. */
public abstract class DownloadStatus2 {
    public final int id;

    protected DownloadStatus2(int id) {
        this.id = id;
    }
}
