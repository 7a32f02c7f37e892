/*
 * The three states a download can be in: running, paused, or resumed.
 */
package com.chat.base.net.ud;

public enum DownloadStatus {
    DOWNLOADING, PAUSED, RESUME
}
