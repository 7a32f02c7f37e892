package com.chat.uikit.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.DataListAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.base.base.WKBaseModel;
import com.chat.uikit.R;
import com.chat.uikit.contacts.ContactsScreens;
import com.chat.uikit.contacts.NewFriendsActivity;
import com.chat.uikit.enity.FriendApplyCount;
import com.chat.uikit.group.SavedGroupsActivity;
import com.chat.uikit.search.AddFriendsActivity;
import com.chat.uikit.search.MailListActivity;
import com.chat.uikit.search.SearchUserActivity;
import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.entity.WKChannel;

import java.util.ArrayList;
import java.util.List;

import app.chat.callback.CallbackDispatcher;
import app.chat.callback2.MultiCallback;
import app.scan.ContactService;
import app.scanholder.ScanModelHolder;
import common.shared.SharedConstants;
import contacts.FriendApplyCountCallback;
import endpoint.ChatViewMenu;
import friend.FriendSyncCallback;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import utils.ToastHelper;

/**
 * The contacts tab: the ways in to the contact screens (New friends with the count of requests not yet
 * seen), then the friends the IM client holds,
 * synced from the server when the page opens and each time it shows; a tap on a friend opens the chat. A friend's channel
 * stored anew reaches its row through a stream of the stored channel.
 */
public class ContactsFragment extends Fragment implements FriendSyncCallback, FriendApplyCountCallback {
    private static final String KEY = "ContactsFragment";
    public final DataListAdapter<Object, BaseViewHolder> adapter = new DataListAdapter<Object, BaseViewHolder>(android.R.layout.simple_list_item_1, null) {
        @Override
        protected void convert(BaseViewHolder holder, Object item) {
            WKChannel channel = (WKChannel) item;
            holder.setText(android.R.id.text1, TextUtils.isEmpty(channel.channelRemark) ? channel.channelName : channel.channelRemark);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout page = new LinearLayout(requireContext());
        page.setOrientation(LinearLayout.VERTICAL);
        addEntry(page, R.string.new_friends, NewFriendsActivity.class);
        addEntry(page, R.string.saved_groups, SavedGroupsActivity.class);
        addEntry(page, R.string.add_friends, AddFriendsActivity.class);
        addEntry(page, R.string.search_user, SearchUserActivity.class);
        addEntry(page, R.string.mail_list, MailListActivity.class);
        RecyclerView rv = new RecyclerView(requireContext());
        rv.setLayoutManager(new LinearLayoutManager(requireContext()));
        rv.setAdapter(adapter);
        page.addView(rv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        adapter.setOnItemClickListener((a, view, position) -> SharedConstants.INSTANCE.invoke(
                new ChatViewMenu(requireActivity(), ((WKChannel) adapter.items.get(position)).channelID, (byte) 1, 0L, false), "chat_show_chat_view"));
        WKIM.getInstance().getChannelManager().addOnRefreshChannelInfo(KEY, (channel, isEnd) -> {
            if (channel.channelType == 1) Observable.create(new CallbackDispatcher(0, this, channel)).subscribe(c -> showFriend((WKChannel) c));
        });
        adapter.setList(friends());
        ScanModelHolder.instance.syncFriends(this);
        return page;
    }

    private void addEntry(LinearLayout page, int text, Class<?> screen) {
        TextView entry = new TextView(requireContext());
        entry.setText(text);
        entry.setPadding(32, 32, 32, 32);
        entry.setOnClickListener(v -> startActivity(new Intent(requireContext(), screen)));
        page.addView(entry);
    }

    private static List<WKChannel> friends() {
        return WKIM.getInstance().getChannelManager().getWithFollowAndStatus((byte) 1, 1, 1);
    }

    /** The friends changed since the last sync are stored as followed person channels, then listed. */
    @Override
    public void onResult(int code, String msg, List<?> friends) {
        if (code != 200) {
            ToastHelper.INSTANCE.show(msg);
            return;
        }
        List<WKChannel> channels = new ArrayList<>();
        for (Object o : friends) {
            JSONObject friend = (JSONObject) o;
            WKChannel channel = ContactsScreens.current(new WKChannel(friend.getString("uid"), (byte) 1));
            channel.channelName = friend.getString("name");
            channel.channelRemark = friend.getString("remark");
            channel.receipt = friend.getIntValue("receipt");
            channel.follow = 1;
            channel.status = 1;
            channels.add(channel);
        }
        WKIM.getInstance().getChannelManager().saveOrUpdateChannels(channels, true);
        adapter.setList(friends());
    }

    /** A friend's row shows the channel as stored now. */
    private void showFriend(WKChannel channel) {
        for (int i = 0; i < adapter.items.size(); i++) {
            if (((WKChannel) adapter.items.get(i)).channelID.equals(channel.channelID)) {
                adapter.setData(i, channel);
                return;
            }
        }
    }

    /** Friends made while the page was away (a request accepted on either side) show when it is back. */
    @Override
    public void onResume() {
        super.onResume();
        ScanModelHolder.instance.syncFriends(this);
        ScanModelHolder.instance.request(WKBaseModel.createService(ContactService.class).applyCount(), new MultiCallback(this, 16));
    }

    /** The badge of New friends: the requests not yet seen. */
    @Override
    public void onResult(int code, FriendApplyCount count) {
        if (code != 200 || getView() == null) return;
        TextView entry = (TextView) ((ViewGroup) getView()).getChildAt(0);
        entry.setText(count.count > 0 ? getString(R.string.new_friends) + " (" + count.count + ")" : getString(R.string.new_friends));
    }

    @Override
    public void onDestroyView() {
        WKIM.getInstance().getChannelManager().removeRefreshChannelInfo(KEY);
        super.onDestroyView();
    }

    /** Hands the channel, as the IM store now knows it, to the stream. */
    public static void emitChannel(ContactsFragment fragment, WKChannel channel, ObservableEmitter emitter) {
        emitter.onNext(ContactsScreens.current(channel));
        emitter.onComplete();
    }
}
