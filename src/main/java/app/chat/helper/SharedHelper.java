package app.chat.helper;

import com.downloader.Priority;

import download.DownloadRequest;

/**
 * Two jobs under one name: the app-wide holder (getInstance) of the server id typed on the start
 * screen and of the user key of the session; and, as a new instance, the builder of a file
 * download request (DownloadManager).
 */
public final class SharedHelper {
    private static final SharedHelper instance = new SharedHelper();
    public String serverId;
    public String userKey;
    public Priority priority;
    public String url;
    public String dirPath;
    public String fileName;

    public static SharedHelper getInstance() {
        return instance;
    }

    public DownloadRequest build() {
        return new DownloadRequest(priority, url, dirPath, fileName);
    }
}
