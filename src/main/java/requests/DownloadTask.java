package requests;

import com.downloader.Status;

/** A download in the queue and its status. */
public final class DownloadTask {
    public final int id;
    public volatile Status status = Status.QUEUED;

    public DownloadTask(int id) {
        this.id = id;
    }
}
