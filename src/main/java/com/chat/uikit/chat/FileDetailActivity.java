package com.chat.uikit.chat;

import androidx.appcompat.app.AppCompatActivity;

import app.download.DownloadListener;
import app.download.DownloadStatus2;

/**
 * A file message's details; onConfirmed after the user agrees to open the file. It shows the last
 * status of the file's download.
 */
public class FileDetailActivity extends AppCompatActivity implements DownloadListener {
    public boolean confirmed;
    public DownloadStatus2 downloadStatus;

    public void onConfirmed() {
        confirmed = true;
    }

    @Override
    public void onDownloadStatusChanged(DownloadStatus2 status) {
        downloadStatus = status;
    }
}
