package app.download;

/** A screen that shows the progress of downloads. */
public interface DownloadListener {
    void onDownloadStatusChanged(DownloadStatus2 status);
}
