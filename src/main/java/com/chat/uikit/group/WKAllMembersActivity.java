package com.chat.uikit.group;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.base.base.WKBaseModel;
import com.chat.uikit.R;
import com.chat.uikit.user.UserDetailActivity;
import com.dianping.logan.TargetDispatcher;
import com.lorvevan.wukongim.WKIM;

import java.util.List;

import app.callback2.CallbackRouter;
import app.holder.MembersHolder;
import app.input.TextChangeListener;
import app.scan.ScanModel;
import app.scanholder.ScanModelHolder;
import group.FriendService;
import groupadapter.MemberAdapter;
import refresh.RefreshListener;

/** All members of a group (extra "groupId"), a page at a time, with a search; a tap opens the member's page, or mutes the member (extra "mute"). */
public class WKAllMembersActivity extends AppCompatActivity {
    static final int PAGE_SIZE = 50;
    public String groupId;
    public int page = 1;
    public String searchKey = "";
    public MemberAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groupId = getIntent().getStringExtra("groupId");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText search = new EditText(this);
        search.setHint(R.string.search);
        search.addTextChangedListener(new TextChangeListener(this, 5));
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MemberAdapter();
        list.setAdapter(adapter);
        // a member opens the member's page in the group; picked to be muted (extra "mute"), the mute screen
        adapter.setOnItemClickListener((a, view, position) -> {
            String uid = adapter.getData().get(position).memberUID;
            startActivity(getIntent().getBooleanExtra("mute", false)
                    ? new Intent(this, SingleMuteActivity.class).putExtra("group_no", groupId).putExtra("member_uid", uid)
                    : new Intent(this, UserDetailActivity.class).putExtra("groupNo", groupId).putExtra("uid", uid));
        });
        RefreshListener paging = new TargetDispatcher(this, 0);
        adapter.getLoadMoreModule().setOnLoadMoreListener(paging::onLoadMore);
        layout.addView(search);
        layout.addView(list);
        setContentView(layout);
        loadMembers();
    }

    /** Loads page `page` of the members that match searchKey: those in the IM store, then the server's. */
    public void loadMembers() {
        int current = page;
        WKIM.getInstance().getChannelMembersManager().getWithPageOrSearch(groupId, (byte) 2, searchKey, current, PAGE_SIZE,
                (members, isEnd) -> ScanModelHolder.instance.request(
                        WKBaseModel.createService(FriendService.class).members(groupId, searchKey, current, PAGE_SIZE),
                        new CallbackRouter(new MembersHolder(this, members), 19)));
    }

    /** Shows a page: the server's members, or those of the IM store when the server failed. */
    @SuppressWarnings("unchecked")
    public static void handleLimitResult(WKAllMembersActivity activity, List<?> members, List<?> result) {
        List shown = result == null ? members : ScanModel.convertChannelMembers(ScanModelHolder.instance, result);
        if (activity.page == 1) activity.adapter.setList(shown);
        else activity.adapter.addData(shown);
        if (shown.size() < PAGE_SIZE) activity.adapter.getLoadMoreModule().loadMoreEnd();
        else activity.adapter.getLoadMoreModule().loadMoreComplete();
    }
}
