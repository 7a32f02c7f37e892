package com.downloader;

/** Stand-in for PRDownloader's request priority (com.mindorks.android:prdownloader is not served). */
public enum Priority {
    LOW, MEDIUM, HIGH, IMMEDIATE
}
