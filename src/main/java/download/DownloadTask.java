/*
 * Holds the state of one file download: its URL key, target file, status, byte counts and open
 * streams.
 */
package download;

import com.chat.base.net.ud.DownloadStatus;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

/** One file being downloaded (key: its URL). */
public class DownloadTask {
    public final String key;
    public final File file;
    /**
     * A new task starts out as downloading.
     */
    public DownloadStatus status = DownloadStatus.DOWNLOADING;
    public long totalBytes;
    public long downloadedBytes;
    public InputStream inputStream;
    /**
     * When this is set, Downloader.fail closes it and deletes the partly written file.
     */
    public OutputStream outputStream;

    public DownloadTask(String key, File file) {
        this.key = key;
        this.file = file;
    }
}
