package com.chat.uikit.group;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.base.WKBaseModel;
import com.chat.uikit.R;

import java.util.ArrayList;

import app.scanholder.ScanModelHolder;
import group.FriendService;
import group.GroupResultCallback;

/** A group's members (extra "groupId") page by page, with a search; the owner ticks members and removes them. */
public class DeleteGroupMemberActivity extends MemberPickActivity {
    /** A tap ticks another member or unticks it; the button removes those ticked from the group. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter.setOnItemClickListener((a, view, position) -> {
            GroupMemberEntity row = adapter.getData().get(position);
            if (row.member.memberUID.equals(adapter.loginUid)) return;
            row.checked ^= 1;
            if (row.checked == 1) selectedUids.add(row.member.memberUID);
            else selectedUids.remove(row.member.memberUID);
            refreshView();
        });
        Button remove = new Button(this);
        remove.setText(R.string.group_remove_members);
        remove.setOnClickListener(v -> {
            if (selectedUids.isEmpty()) return;
            JSONObject body = new JSONObject();
            body.put("members", selectedUids);
            ScanModelHolder.instance.request(WKBaseModel.createService(FriendService.class).removeMembers(adapter.channelId, body),
                    new GroupResultCallback(GroupScreens.closeWhenDone(this, adapter.channelId), 0));
        });
        ((LinearLayout) adapter.getRecyclerView().getParent()).addView(remove, 0);
    }

    /** A touch on the list hides the keyboard of the search field. */
    public static void onContentTouched(DeleteGroupMemberActivity activity) {
        GroupScreens.hideKeyboard(activity);
    }

    public static Object bindingOf(DeleteGroupMemberActivity activity) {
        return activity.binding;
    }

    /** Uids of the members listed so far. */
    public final ArrayList<String> memberUids = new ArrayList<>();

    /** A page of members was loaded: page 1 replaces the list, later pages add to it. */
    public static void onMembersLoaded(DeleteGroupMemberActivity activity, ArrayList<String> uids) {
        if (activity.page == 1) activity.memberUids.clear();
        activity.memberUids.addAll(uids);
        activity.refreshView();
    }
}
