package download;

import com.downloader.Priority;
import com.downloader.Status;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * One queued file download (PRDownloader's request): where from and to, its id, status, place in
 * the queue and the listeners told of its start, pause, progress and end.
 */
public final class DownloadRequest extends requests.DownloadTask {
    /** Told when the download starts or resumes, and when it pauses. */
    public interface StateListener {
        void onStartOrResume();

        void onPause();
    }

    public interface ProgressListener {
        void onProgress(long downloadedBytes, long totalBytes);
    }

    public interface CompleteListener {
        void onDownloadComplete();

        void onError(String message);
    }

    public final Priority priority;
    public final String url;
    public final String dirPath;
    public final String fileName;
    public int sequence;
    public StateListener startListener;
    public StateListener pauseListener;
    public ProgressListener progressListener;
    public CompleteListener completeListener;

    public DownloadRequest(Priority priority, String url, String dirPath, String fileName) {
        super(uniqueId(url, dirPath, fileName));
        this.priority = priority;
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
        status = Status.UNKNOWN;
    }

    /** The hash of the hex MD5 of url, dirPath and fileName joined by the file separator. */
    public static int uniqueId(String url, String dirPath, String fileName) {
        String source = url + File.separator + dirPath + File.separator + fileName;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(source.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) hex.append(String.format("%02x", b & 255));
            return hex.toString().hashCode();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }
}
