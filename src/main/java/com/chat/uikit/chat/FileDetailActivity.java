/*
 * Shows one file message and downloads or opens its file. The screen registers itself on the
 * DownloadManager's shared listener list when created and removes itself when destroyed. The
 * action button is driven by the file's size, the channel ID used as a subdirectory, and the file
 * name. A tap either asks before opening a downloaded file or disables the button and starts the
 * download. Status callbacks then update the progress text and enable the button again.
 */
package com.chat.uikit.chat;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.chat.base.config.AppConfig;
import com.chat.uikit.R;
import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.entity.WKMsg;

import java.io.File;
import java.util.List;

import app.download.CompletedStatus;
import app.download.DownloadError;
import app.download.DownloadListener;
import app.download.DownloadManager;
import app.download.DownloadStatus2;
import app.download.RunningStatus;
import app.forward.ForwardFile;
import app.scan2.DelegateHandler;
import utils.ToastHelper;

/**
 * A file message's details (the message's clientMsgNo in the intent): the download starts, or
 * resumes a part already here, through the DownloadManager, whose last status it shows; a file
 * downloaded whole opens in another app once the user agrees (onConfirmed).
 */
public class FileDetailActivity extends AppCompatActivity implements DownloadListener {
    /**
     * Set to true only in onConfirmed.
     */
    public boolean confirmed;
    /**
     * The last status received, whatever its type, including types that onDownloadStatusChanged
     * does not display.
     */
    public DownloadStatus2 downloadStatus;
    private ForwardFile file;
    private String subDir;
    private TextView progressTv;
    private Button actionBtn;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_file_detail_layout);
        // Precondition: a message with this clientMsgNo exists and its content is a ForwardFile.
        // Otherwise the next line fails with a NullPointerException or a ClassCastException.
        WKMsg msg = WKIM.getInstance().getMsgManager().getWithClientMsgNO(getIntent().getStringExtra("clientMsgNo"));
        file = (ForwardFile) msg.baseContentMsgModel;
        // The same size, subdirectory and name are used for the downloaded check, the download and
        // the local path in onConfirmed, so they must stay the same.
        subDir = msg.channelID;
        ((TextView) findViewById(R.id.fileNameTv)).setText(file.name);
        progressTv = findViewById(R.id.fileProgressTv);
        actionBtn = findViewById(R.id.fileActionBtn);
        DownloadManager manager = DownloadManager.getInstance();
        ((List<DownloadListener>) manager.listeners).add(this);
        showDownloaded(manager.isFileDownloaded(file.size, subDir, file.name));
        actionBtn.setOnClickListener(v -> {
            // Checked again at tap time, because the download may have finished since onCreate.
            if (manager.isFileDownloaded(file.size, subDir, file.name)) {
                new AlertDialog.Builder(this).setMessage(R.string.file_open_tip)
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> new DelegateHandler(this, 0).onResult(true))
                        .setNegativeButton(android.R.string.cancel, null).show();
            } else {
                // Stops a second start while running. Only a completed or error status enables the
                // button again, through showDownloaded.
                v.setEnabled(false);
                manager.startOrResumeDownload(AppConfig.getShowUrl(file.url), subDir, file.name, file.size);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((List<?>) DownloadManager.getInstance().listeners).remove(this);
    }

    private void showDownloaded(boolean downloaded) {
        actionBtn.setText(downloaded ? R.string.file_open : R.string.file_download);
        actionBtn.setEnabled(true);
    }

    /** The user agreed: the file opens in an app that can show it. */
    public void onConfirmed() {
        confirmed = true;
        // The local file is the file name inside the download directory for this channel.
        File local = new File(DownloadManager.getInstance().getDownloadDir(subDir), file.name);
        // The authority must match a FileProvider declared by the app, or getUriForFile throws
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".update", local);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(local.getName()));
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, type == null ? "*/*" : type)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Thrown when no installed app handles this type.
            ToastHelper.INSTANCE.show(getString(R.string.chat_file_detail_error_no_support_app));
        }
    }

    @Override
    public void onDownloadStatusChanged(DownloadStatus2 status) {
        downloadStatus = status;
        if (status instanceof RunningStatus) {
            // Shows bytes so far against the message's size, for example 512 of 2048.
            progressTv.setText(getString(R.string.file_progress, ((RunningStatus) status).downloadedBytes, file.size));
        } else if (status instanceof CompletedStatus) {
            progressTv.setText(getString(R.string.file_progress, ((CompletedStatus) status).size, file.size));
            // The button turns into "open" and is enabled again.
            showDownloaded(true);
        } else if (status instanceof DownloadError) {
            progressTv.setText(((DownloadError) status).message);
            // Enables the button again as "download", so the user can retry.
            showDownloaded(false);
        }
    }
}
