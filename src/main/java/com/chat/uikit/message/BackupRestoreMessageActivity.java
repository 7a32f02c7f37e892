/*
 * Builds a page whose only view is a padded back row and sets the title from a string resource.
 * The click listener is attached in initListener, after getViewBinding has created the row. The
 * static onViewClick finishes whichever activity it is given.
 */
package com.chat.uikit.message;

import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.chat.base.base.WKBaseActivity;
import com.chat.uikit.R;

import app.media.ClickDispatcher;

/** The backup and restore page of the chat history; its back row closes it (ClickDispatcher kind 23). */
public class BackupRestoreMessageActivity extends WKBaseActivity<ViewBinding> {
    private TextView back;

    @Override
    protected ViewBinding getViewBinding() {
        back = new TextView(this);
        back.setText(R.string.back);
        back.setPadding(32, 32, 32, 32);
        return () -> back;
    }

    @Override
    public void setTitle(TextView titleTv) {
        titleTv.setText(R.string.backup_restore_msg);
    }

    @Override
    public void initListener() {
        back.setOnClickListener(new ClickDispatcher(this, 23));
    }

    public static void onViewClick(BackupRestoreMessageActivity activity) {
        activity.finish();
    }
}
