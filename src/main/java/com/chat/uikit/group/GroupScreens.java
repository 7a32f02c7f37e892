package com.chat.uikit.group;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class GroupScreens {
    static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && imm != null) imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    /** The member list of a pick screen, set as the screen's content; onLoadMore loads the next page. */
    static binding.MemberPickBinding setUp(Activity activity, groupadapter.GroupMemberAdapter adapter, boolean videoCall, Runnable onLoadMore) {
        androidx.recyclerview.widget.RecyclerView rv = new androidx.recyclerview.widget.RecyclerView(activity);
        rv.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(activity));
        rv.setAdapter(adapter);
        android.widget.LinearLayout page = new android.widget.LinearLayout(activity);
        page.setOrientation(android.widget.LinearLayout.VERTICAL);
        page.addView(rv);
        activity.setContentView(page);
        return videoCall ? new binding.DataSource2(rv, onLoadMore) : new binding.MemberPickBinding(rv, onLoadMore);
    }

    /** The adapter of the group in the screen's extra "group_no" (the management's pickers get "groupId"), for the logged-in user. */
    static groupadapter.GroupMemberAdapter adapterOf(Activity activity) {
        String groupNo = activity.getIntent().getStringExtra("group_no");
        if (groupNo == null) groupNo = activity.getIntent().getStringExtra("groupId");
        return new groupadapter.GroupMemberAdapter(groupNo, (byte) 2, com.chat.base.config.AppConfig.getUid());
    }

    /** The answer of a member request of a pick screen: done, the members are synced and the screen closes; else its message shows. */
    static callback.ResultHandler closeWhenDone(Activity activity, String groupNo) {
        return (code, msg) -> {
            if (code == 200) app.scanholder.ScanModelHolder.instance.syncGroupMembers(groupNo, (c, m) -> activity.finish());
            else utils.ToastHelper.INSTANCE.show(msg);
        };
    }

    /** Loads the adapter's page: page 1 replaces the rows, later pages add to them. */
    static void load(groupadapter.GroupMemberAdapter adapter) {
        adapter.loadPage((members, more) -> {
            java.util.ArrayList<GroupMemberEntity> rows = new java.util.ArrayList<>();
            for (Object m : members) rows.add(new GroupMemberEntity((com.lorvevan.wukongim.entity.WKChannelMember) m));
            if (adapter.page == 1) adapter.setList(rows);
            else adapter.addData(rows);
        });
    }
}
