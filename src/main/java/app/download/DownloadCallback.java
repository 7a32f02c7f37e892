/*
 * Turns one download's progress, completion and failure into status objects for its
 * DownloadManager's listeners. It removes the download from the manager's entryMap once the
 * download ends. The two constructors differ only in argument order.
 */
package app.download;

import android.util.Log;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

import download.DownloadRequest;

/** Turns a download's progress and end into statuses for the manager's listeners. */
public final class DownloadCallback implements DownloadRequest.ProgressListener, DownloadRequest.CompleteListener {
    public final DownloadManager manager;
    public final int id;
    private final String dirPath;
    private final String fileName;
    private final long expectedSize;

    /** Progress form. */
    public DownloadCallback(DownloadManager manager, int id, String dirPath, String fileName, long expectedSize) {
        // Reorders the arguments into the completion form.
        this(manager, dirPath, fileName, id, expectedSize);
    }

    /** Completion form. */
    public DownloadCallback(DownloadManager manager, String dirPath, String fileName, int id, long expectedSize) {
        this.manager = manager;
        this.id = id;
        this.dirPath = dirPath;
        this.fileName = fileName;
        this.expectedSize = expectedSize;
    }

    @Override
    public void onProgress(long downloadedBytes, long totalBytes) {
        // A non-positive total falls back to the size expected up front: with totalBytes 0 and
        // expectedSize 5000, listeners see a total of 5000.
        manager.notifyListeners(new RunningStatus(id, downloadedBytes, totalBytes > 0 ? totalBytes : expectedSize));
    }

    @Override
    public void onDownloadComplete() {
        File file = new File(dirPath, fileName);
        // The size comes from the file on disk, not from the last progress report.
        manager.notifyListeners(new CompletedStatus(id, file.length(), file.getAbsolutePath()));
        ((ConcurrentHashMap) manager.entryMap).remove(id);
    }

    @Override
    public void onError(String message) {
        // A null message becomes "Unknown Error" for listeners, while the log line still shows the
        // raw message.
        manager.notifyListeners(new DownloadError(id, message == null ? "Unknown Error" : message));
        ((ConcurrentHashMap) manager.entryMap).remove(id);
        Log.e("DownloadManager", "Download ID " + id + " error: " + message);
    }
}
