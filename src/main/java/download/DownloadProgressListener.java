package download;

/** Progress of a download; total -1 when unknown, done with -1 sizes when it failed. */
public interface DownloadProgressListener {
    void onProgress(long done, long total, boolean finished);
}
