package com.chat.uikit.group;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import binding.MemberPickBinding;
import groupadapter.GroupMemberAdapter;

/** A screen listing a group's members (extra "group_no") page by page, with a search and picks. */
public abstract class MemberPickActivity extends AppCompatActivity {
    public int page = 1;
    public String searchKey = "";
    public final ArrayList<String> selectedUids = new ArrayList<>();
    public GroupMemberAdapter adapter;
    public MemberPickBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = GroupScreens.adapterOf(this);
        binding = GroupScreens.setUp(this, adapter, this instanceof ChooseVideoCallMembersActivity, () -> {
            page++;
            loadMembers();
        });
        loadMembers();
    }

    /** Loads the page of members matching searchKey. */
    public void loadMembers() {
        adapter.page = page;
        adapter.searchKey = searchKey;
        GroupScreens.load(adapter);
    }

    /** Shows the rows again (ticks and search key changed). */
    public void refreshView() {
        adapter.notifyDataSetChanged();
    }
}
