package com.chat.uikit.chat;

import androidx.appcompat.app.AppCompatActivity;

/** A file message's details; onConfirmed after the user agrees to open the file. */
public class FileDetailActivity extends AppCompatActivity {
    public boolean confirmed;

    public void onConfirmed() {
        confirmed = true;
    }
}
