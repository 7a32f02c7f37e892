package downloader;

import app.download.DownloadTask;

/** One running file download: its id, the task it reports to and its listeners, cleared when it ends. */
public final class DownloadRequest {
    public final int downloadId;
    public DownloadTask task;
    public Object call;
    public Object listener;
    public Object callback;

    public DownloadRequest(int downloadId, DownloadTask task) {
        this.downloadId = downloadId;
        this.task = task;
    }
}
