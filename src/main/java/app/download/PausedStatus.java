package app.download;

/** Paused; it resumes where it stopped. */
public final class PausedStatus extends DownloadStatus2 {
    public PausedStatus(int id) {
        super(id);
    }
}
