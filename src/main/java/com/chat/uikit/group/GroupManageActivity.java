package com.chat.uikit.group;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.chat.base.base.WKBaseActivity;
import com.chat.uikit.R;

import app.dialog.ActionDialog;
import app.media.ClickDispatcher;
import app.media2.MediaHelper;

/**
 * The management page of group extra "groupId": its rows remove members (DeleteGroupMemberActivity), mute a member
 * (picked among all members, SingleMuteActivity) and transfer the ownership (TransferOwnerActivity).
 */
public class GroupManageActivity extends WKBaseActivity<ViewBinding> {
    public String groupId;
    private TextView removeMembers;

    @Override
    protected ViewBinding getViewBinding() {
        removeMembers = new TextView(this);
        removeMembers.setText(R.string.group_remove_members);
        removeMembers.setPadding(32, 32, 32, 32);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.addView(removeMembers);
        // a member picked from all members is muted; the owner hands the group to a member picked
        addRow(page, R.string.group_mute_member, new Intent(this, WKAllMembersActivity.class).putExtra("mute", true));
        addRow(page, R.string.group_transfer_owner, new Intent(this, TransferOwnerActivity.class));
        return () -> page;
    }

    private void addRow(LinearLayout page, int text, Intent screen) {
        TextView row = new TextView(this);
        row.setText(text);
        row.setPadding(32, 32, 32, 32);
        row.setOnClickListener(v -> startActivity(screen.putExtra("groupId", groupId)));
        page.addView(row);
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
