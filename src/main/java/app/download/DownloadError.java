package app.download;

/** A download that failed, with why. */
public final class DownloadError extends DownloadStatus2 {
    public final String message;

    public DownloadError(int id, String message) {
        super(id);
        this.message = message;
    }
}
