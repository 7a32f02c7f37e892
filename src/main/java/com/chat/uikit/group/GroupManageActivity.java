package com.chat.uikit.group;

import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.chat.base.base.WKBaseActivity;
import com.chat.uikit.R;

import app.dialog.ActionDialog;
import app.media.ClickDispatcher;
import app.media2.MediaHelper;

/** The management page of group extra "groupId": its row removes members (DeleteGroupMemberActivity). */
public class GroupManageActivity extends WKBaseActivity<ViewBinding> {
    public String groupId;
    private TextView removeMembers;

    @Override
    protected ViewBinding getViewBinding() {
        removeMembers = new TextView(this);
        removeMembers.setText(R.string.group_remove_members);
        removeMembers.setPadding(32, 32, 32, 32);
        return () -> removeMembers;
    }

    @Override
    public void setTitle(TextView titleTv) {
        titleTv.setText(R.string.group_manage);
    }

    @Override
    public void initView() {
        groupId = getIntent().getStringExtra("groupId");
    }

    @Override
    public void initListener() {
        removeMembers.setOnClickListener(new ClickDispatcher(new ActionDialog(new MediaHelper(this, 0)), 18));
    }
}
