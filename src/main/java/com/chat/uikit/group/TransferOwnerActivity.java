package com.chat.uikit.group;

import android.os.Bundle;

import com.chat.base.base.WKBaseModel;

import java.util.ArrayList;

import app.scanholder.ScanModelHolder;
import group.FriendService;
import group.GroupResultCallback;

/** A group's members (extra "groupId") page by page, with a search; the owner taps the one to hand the group on to. */
public class TransferOwnerActivity extends MemberPickActivity {
    /** A tap on another member hands the group on to that member. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter.setOnItemClickListener((a, view, position) -> {
            String uid = adapter.getData().get(position).member.memberUID;
            if (uid.equals(adapter.loginUid)) return;
            ScanModelHolder.instance.request(WKBaseModel.createService(FriendService.class).transferOwner(adapter.channelId, uid),
                    new GroupResultCallback(GroupScreens.closeWhenDone(this, adapter.channelId), 0));
        });
    }

    /** A touch on the list hides the keyboard of the search field. */
    public static void onContentTouched(TransferOwnerActivity activity) {
        GroupScreens.hideKeyboard(activity);
    }

    public static Object bindingOf(TransferOwnerActivity activity) {
        return activity.binding;
    }

    /** Uids of the members listed so far. */
    public final ArrayList<String> memberUids = new ArrayList<>();

    /** A page of members was loaded: page 1 replaces the list, later pages add to it. */
    public static void onMembersLoaded(TransferOwnerActivity activity, ArrayList<String> uids) {
        if (activity.page == 1) activity.memberUids.clear();
        activity.memberUids.addAll(uids);
        activity.refreshView();
    }
}
