package app.download;

/** Under way: bytes done of total (-1 when the size is unknown). */
public final class RunningStatus extends DownloadStatus2 {
    public final long downloadedBytes;
    public final long totalBytes;

    public RunningStatus(int id, long downloadedBytes, long totalBytes) {
        super(id);
        this.downloadedBytes = downloadedBytes;
        this.totalBytes = totalBytes;
    }
}
