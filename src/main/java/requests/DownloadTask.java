package requests;

import com.downloader.Status;

/** A download in the queue and its status. */
public class DownloadTask {
    public int id;
    public volatile Status status = Status.QUEUED;

    public DownloadTask(int id) {
        this.id = id;
    }
}
