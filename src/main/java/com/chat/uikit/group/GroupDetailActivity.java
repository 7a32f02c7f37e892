package com.chat.uikit.group;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.chat.base.base.WKBaseActivity;
import com.chat.base.views.NoEventRecycleView;

import app.chat.callback.CallbackDispatcher2;
import groupadapter.GroupMemberAdapter;

/** A group's details (extra "group_no"): its member grid; the avatar is cropped on cropLauncher. */
public class GroupDetailActivity extends WKBaseActivity<ViewBinding> {
    public GroupMemberAdapter adapter;
    public ActivityResultLauncher<Intent> cropLauncher;

    @Override
    protected ViewBinding getViewBinding() {
        adapter = GroupScreens.adapterOf(this);
        NoEventRecycleView grid = new NoEventRecycleView(this);
        grid.setLayoutManager(new GridLayoutManager(this, 5));
        grid.setAdapter(adapter);
        return () -> grid;
    }

    @Override
    public void initView() {
        cropLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> loadMembers());
    }

    @Override
    public void initData() {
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
