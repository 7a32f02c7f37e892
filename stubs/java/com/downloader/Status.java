package com.downloader;

/** Stand-in for PRDownloader's download status (com.mindorks.android:prdownloader is not served). */
public enum Status {
    QUEUED, RUNNING, PAUSED, COMPLETED, CANCELLED, FAILED, UNKNOWN
}
