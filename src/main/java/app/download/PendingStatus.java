package app.download;

/** Queued, not started yet. */
public final class PendingStatus extends DownloadStatus2 {
    public PendingStatus(int id) {
        super(id);
    }
}
