package app.download;

/** Done: the file at path holds size bytes. */
public final class CompletedStatus extends DownloadStatus2 {
    public final long size;
    public final String path;

    public CompletedStatus(int id, long size, String path) {
        super(id);
        this.size = size;
        this.path = path;
    }
}
