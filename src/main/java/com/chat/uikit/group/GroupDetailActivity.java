package com.chat.uikit.group;

import android.content.Intent;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.chat.base.base.WKBaseActivity;
import com.chat.base.config.AppConfig;
import com.chat.base.glide.ChooseMimeType;
import com.chat.base.views.NoEventRecycleView;
import com.chat.uikit.R;
import com.chat.uikit.user.UserDetailActivity;
import com.google.android.material.internal.ResultDispatcher;
import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.entity.WKChannel;

import java.util.ArrayList;

import app.chat.callback.CallbackDispatcher2;
import app.media.bridge.MediaPicker;
import app.scanholder.ScanModelHolder;
import callback.ResultCallback;
import groupadapter.GroupMemberAdapter;
import upload.UploadHelper;

/**
 * A group's details (extra "group_no"): its avatar, member grid, and rows to all members, the name, the notice, the user's
 * remark, the QR code and the management. A tap on the avatar picks an image, which is cropped (ResultDispatcher) on
 * cropLauncher and uploaded as the group's avatar.
 */
public class GroupDetailActivity extends WKBaseActivity<ViewBinding> {
    public GroupMemberAdapter adapter;
    public ActivityResultLauncher<Intent> cropLauncher;
    public ImageView avatarIv;

    @Override
    protected ViewBinding getViewBinding() {
        adapter = GroupScreens.adapterOf(this);
        NoEventRecycleView grid = new NoEventRecycleView(this);
        grid.setLayoutManager(new GridLayoutManager(this, 5));
        grid.setAdapter(adapter);
        // a member opens the member's page in the group, the manage row the group's management
        adapter.setOnItemClickListener((a, view, position) -> {
            GroupMemberEntity row = adapter.getData().get(position);
            if (row.member == null) open(GroupManageActivity.class);
            else startActivity(new Intent(this, UserDetailActivity.class).putExtra("groupNo", adapter.channelId).putExtra("uid", row.member.memberUID));
        });
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        avatarIv = new ImageView(this);
        avatarIv.setOnClickListener(v -> MediaPicker.INSTANCE.choose(this, 1, false, ChooseMimeType.img, false, 0,
                list -> new ResultDispatcher(this, 0).d(new ArrayList<>(list))));
        page.addView(avatarIv, new LinearLayout.LayoutParams(160, 160));
        page.addView(grid);
        addRow(page, R.string.group_all_members, WKAllMembersActivity.class);
        addRow(page, R.string.group_name, UpdateGroupNameActivity.class);
        addRow(page, R.string.group_notice, GroupNoticeActivity.class);
        addRow(page, R.string.group_my_remark, WKSetGroupRemarkActivity.class);
        addRow(page, R.string.group_qr, GroupQrActivity.class);
        addRow(page, R.string.group_manage, GroupManageActivity.class);
        return () -> page;
    }

    private void addRow(LinearLayout page, int text, Class<?> screen) {
        TextView row = new TextView(this);
        row.setText(text);
        row.setPadding(32, 32, 32, 32);
        row.setOnClickListener(v -> open(screen));
        page.addView(row);
    }

    /** A page of the group: the group's number goes as "groupId" and as "group_no", the names the pages read, with the stored notice. */
    private void open(Class<?> screen) {
        WKChannel group = WKIM.getInstance().getChannelManager().getChannel(adapter.channelId, (byte) 2);
        Object notice = group == null || group.remoteExtraMap == null ? null : group.remoteExtraMap.get("notice");
        startActivity(new Intent(this, screen).putExtra("groupId", adapter.channelId).putExtra("group_no", adapter.channelId)
                .putExtra("notice", notice == null ? null : notice.toString()));
    }

    @Override
    public void setTitle(TextView titleTv) {
        titleTv.setText(R.string.group_details);
    }

    @Override
    public void initView() {
        cropLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == RESULT_OK && result.getData() != null) uploadAvatar(result.getData().getStringExtra("path"));
        });
    }

    /** The crop becomes the group's avatar on the server; the stored group then points at it, so that this page and the chats page show it. */
    private void uploadAvatar(String path) {
        String avatar = "groups/" + adapter.channelId + "/avatar?uuid=" + System.currentTimeMillis();
        UploadHelper.instance.uploadFile(AppConfig.apiBaseUrl + avatar, path, "file", -1, path, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                WKChannel group = WKIM.getInstance().getChannelManager().getChannel(adapter.channelId, (byte) 2);
                if (group == null) group = new WKChannel(adapter.channelId, (byte) 2);
                group.avatar = avatar;
                WKIM.getInstance().getChannelManager().saveOrUpdateChannel(group);
                if (!isDestroyed()) showAvatar();
            }

            @Override
            public void onFail(int code, String msg) {
                showToast(msg);
            }
        });
    }

    private void showAvatar() {
        Glide.with(this).load(AppConfig.getAvatarUrl(WKIM.getInstance().getChannelManager().getChannel(adapter.channelId, (byte) 2), adapter.channelId, (byte) 2)).into(avatarIv);
    }

    /** Shown again (back from a page of the group): the members are synced, then the grid is loaded. */
    @Override
    protected void onResume() {
        super.onResume();
        ScanModelHolder.instance.syncGroupMembers(adapter.channelId, (code, msg) -> loadMembers());
    }

    @Override
    public void initData() {
        showAvatar();
        loadMembers();
    }

    /** Page 1 of the members into the grid (CallbackDispatcher2 puts them in). */
    public void loadMembers() {
        adapter.page = 1;
        adapter.loadPage(new CallbackDispatcher2(adapter, 0));
    }

    /** The answer of a member request on group groupNo: done, the grid is loaded again. */
    public static void onMemberQueryResult(GroupDetailActivity activity, String groupNo, int code, String msg) {
        if (code == 200) activity.loadMembers();
        else activity.showToast(msg);
    }
}
