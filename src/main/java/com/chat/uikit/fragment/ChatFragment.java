/*
 * Builds the conversations tab in code: a search entry, the PC session bar, and a state view
 * holding the conversation list and an empty-state text. The IM client's conversation manager
 * hands the conversations to onResult, which splits them into pinned and other rows, keeps their
 * incoming order within each group and gives them to the adapter. The adapter's convert reads each
 * row's channel at bind time, so a channel refresh only needs a rebind. Both IM listeners are
 * registered under KEY in onCreateView and removed in onDestroyView. updateTop stores a new pin
 * flag, then asks for the conversations again so the list re-sorts.
 */
package com.chat.uikit.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.DataListAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.chat.base.config.AppConfig;
import com.chat.base.entity.PopupMenuItem;
import com.chat.base.ui.dialog.AttachDialog;
import com.chat.uikit.R;
import com.chat.uikit.enity.ChatConversationMsg;
import com.chat.uikit.search.SearchAllActivity;
import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.db.ActionRunnable;
import com.lorvevan.wukongim.entity.WKChannel;
import com.lorvevan.wukongim.entity.WKMsg;
import com.lorvevan.wukongim.entity.WKUIConversationMsg;
import com.lorvevan.wukongim.interfaces.IAllConversations;
import com.lorvevan.wukongim.manager.ConversationManager;
import com.lorvevan.wukongim.msgmodel.WKTextContent;
import com.yanzhenjie.recyclerview.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.scanholder.ScanModelHolder;
import callback.ResultHandler;
import common.shared.SharedConstants;
import endpoint.ChatViewMenu;
import swipe.MenuBridge;
import utils.ToastHelper;

/**
 * The conversations tab: the IM client's conversations (pinned first, then the newest), shown again
 * whenever they change; a tap opens the chat, a long press offers to pin, mute or delete it. The
 * state view shows the list once it is loaded and visible, else the empty state.
 */
public class ChatFragment extends Fragment implements IAllConversations {
    /**
     * Registration key for both IM listeners; onDestroyView removes them by this same key, so the
     * two must stay equal.
     */
    private static final String KEY = "ChatFragment";
    /**
     * True between onResume and onPause.
     */
    public boolean isPageVisible;
    /**
     * True only when the last onResult produced at least one row; an empty conversation list
     * leaves it false.
     */
    public boolean isDataLoaded;
    public StateView stateView;
    public View loadedState;
    public View defaultState;
    public PcLoginBar pcLoginBar;
    /**
     * The layout passed here is not used for rows, because onCreateDefViewHolder builds each row
     * in code; the list starts empty (null) until onResult fills it.
     */
    public final DataListAdapter<Object, BaseViewHolder> chatConversationAdapter = new DataListAdapter<Object, BaseViewHolder>(android.R.layout.simple_list_item_2, null) {
        // A row is a swipe layout, which the conversation actions close (ResultDispatcher).
        @Override
        protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            SwipeMenuLayout row = new SwipeMenuLayout(parent.getContext());
            // the channel's avatar, then its name and last message
            LinearLayout line = new LinearLayout(parent.getContext());
            // The fixed id is how convert finds the avatar again through holder.getView.
            ImageView avatar = new ImageView(parent.getContext());
            avatar.setId(R.id.avatarIv);
            // The sizes are raw pixels, not density-scaled.
            line.addView(avatar, new LinearLayout.LayoutParams(96, 96));
            // Width 0 with weight 1 makes the two-line text take all the width left after the
            // avatar.
            line.addView(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, line, false), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            row.addView(line);
            return createBaseViewHolder(row);
        }

        @Override
        protected void convert(BaseViewHolder holder, Object item) {
            ChatConversationMsg msg = (ChatConversationMsg) item;
            WKUIConversationMsg conversation = msg.uiConversationMsg;
            WKChannel channel = conversation.getWkChannel();
            // The name falls back from remark to channel name, then to the channel id; with no
            // remark and name "Team" it is "Team", and a channel not stored yet shows its id.
            String name = channel == null ? null : TextUtils.isEmpty(channel.channelRemark) ? channel.channelName : channel.channelRemark;
            if (TextUtils.isEmpty(name)) name = conversation.channelID;
            Glide.with(holder.itemView).load(AppConfig.getAvatarUrl(channel, conversation.channelID, conversation.channelType)).into((ImageView) holder.getView(R.id.avatarIv));
            // Suffixes are added in this order: unread count, mute mark, calling mark; 3 unread on
            // a muted channel gives "Team (3)" followed by the mute mark.
            if (conversation.unreadCount > 0) name += " (" + conversation.unreadCount + ")";
            if (channel != null && channel.mute == 1) name += " \uD83D\uDD07";
            holder.setText(android.R.id.text1, msg.isCalling == 1 ? name + " \u260E" : name);
            WKMsg last = conversation.getWkMsg();
            // Only text messages give a preview; any other content, or no message, sets an empty
            // string, which also clears text left over in a recycled row.
            holder.setText(android.R.id.text2, last != null && last.baseContentMsgModel instanceof WKTextContent ? ((WKTextContent) last.baseContentMsgModel).content : "");
            // Resource 0 removes the background, so a recycled row that showed a pinned channel
            // loses the grey when it shows an unpinned one.
            holder.itemView.setBackgroundResource(channel != null && channel.top == 1 ? R.color.light_grey : 0);
        }
    };

    /** Shows one of its child views. */
    public static class StateView extends FrameLayout {
        public StateView(Context context) {
            super(context);
        }

        public void show(View state) {
            // Every child other than the given view is hidden; a view that is not a child leaves
            // all of them hidden.
            for (int i = 0; i < getChildCount(); i++) getChildAt(i).setVisibility(getChildAt(i) == state ? VISIBLE : GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        stateView = new StateView(requireContext());
        RecyclerView rv = new RecyclerView(requireContext());
        rv.setLayoutManager(new LinearLayoutManager(requireContext()));
        rv.setAdapter(chatConversationAdapter);
        TextView empty = new TextView(requireContext());
        empty.setText(R.string.no_conversation);
        loadedState = rv;
        defaultState = empty;
        stateView.addView(rv);
        stateView.addView(empty);
        // The empty text shows first, until data has arrived.
        stateView.show(empty);
        chatConversationAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The position indexes items, which onResult replaces as a whole on each delivery.
            WKUIConversationMsg c = ((ChatConversationMsg) chatConversationAdapter.items.get(position)).uiConversationMsg;
            SharedConstants.INSTANCE.invoke(new ChatViewMenu(requireActivity(), c.channelID, c.channelType, 0L, false), "chat_show_chat_view");
        });
        chatConversationAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            showActions(view, position);
            // Returning true consumes the long press, so the tap listener does not also open the
            // chat.
            return true;
        });
        TextView search = new TextView(requireContext());
        search.setText(R.string.search);
        search.setPadding(32, 32, 32, 32);
        search.setOnClickListener(v -> startActivity(new Intent(requireContext(), SearchAllActivity.class)));
        LinearLayout page = new LinearLayout(requireContext());
        page.setOrientation(LinearLayout.VERTICAL);
        page.addView(search);
        page.addView(pcLoginBar = new PcLoginBar(requireContext()));
        // Height 0 with weight 1 lets the state view fill what the search entry and the bar leave.
        page.addView(stateView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        WKIM.getInstance().getConversationManager().addOnRefreshListener(KEY, this);
        // Any channel info refresh rebinds every row, since convert reads the channel again on
        // each bind.
        WKIM.getInstance().getChannelManager().addOnRefreshChannelInfo(KEY, (channel, isEnd) -> chatConversationAdapter.notifyDataSetChanged());
        // Delivers the current conversations to this fragment's onResult for the first fill.
        ConversationManager.deliverConversations(this);
        return page;
    }

    /** The conversations: pinned first, each group newest first. */
    @Override
    public void onResult(List<WKUIConversationMsg> list) {
        List<Object> rows = new ArrayList<>();
        // Two passes, pinned (1) then the rest (0), each keeping the incoming order: [A unpinned,
        // B pinned, C unpinned] gives [B, A, C]. A channel not stored yet counts as unpinned, and
        // the fetch runs only in the second pass, so each such conversation is asked for once per
        // delivery.
        for (int top = 1; top >= 0; top--) {
            for (WKUIConversationMsg c : list) {
                WKChannel channel = c.getWkChannel();
                // A channel not stored yet is asked for; its row shows it when it comes.
                if (channel == null && top == 0) WKIM.getInstance().getChannelManager().fetchChannelInfo(c.channelID, c.channelType);
                if ((channel != null && channel.top == 1 ? 1 : 0) == top) rows.add(new ChatConversationMsg(c));
            }
        }
        chatConversationAdapter.setList(rows);
        // The flag is set before the runnable below runs.
        isDataLoaded = !rows.isEmpty();
        new ActionRunnable(this, 5).run();
    }

    /** The long-press menu of a row: each item is a swipe-menu action (0 pin, 1 mute, 2 delete). */
    private void showActions(View row, int position) {
        WKChannel channel = ((ChatConversationMsg) chatConversationAdapter.items.get(position)).uiConversationMsg.getWkChannel();
        // With no stored channel both flags are false, so the menu offers to pin and to mute.
        boolean top = channel != null && channel.top == 1;
        boolean mute = channel != null && channel.mute == 1;
        // One dispatcher serves all three items; each item passes it the row and its action index
        // through a MenuBridge, with the row's position.
        com.google.android.material.internal.ResultDispatcher actions = new com.google.android.material.internal.ResultDispatcher(this, 0);
        new AttachDialog(requireContext(), Arrays.asList(
                new PopupMenuItem(getString(top ? R.string.chat_top_cancel : R.string.chat_top), () -> actions.a(new MenuBridge(row, 0), position)),
                new PopupMenuItem(getString(mute ? R.string.chat_mute_cancel : R.string.chat_mute), () -> actions.a(new MenuBridge(row, 1), position)),
                new PopupMenuItem(getString(R.string.delete_chat), () -> actions.a(new MenuBridge(row, 2), position)))).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        isPageVisible = true;
        new ActionRunnable(this, 5).run();
        // pcLoginBar exists here because onCreateView always runs before onResume.
        pcLoginBar.refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        isPageVisible = false;
    }

    @Override
    public void onDestroyView() {
        // Removes both registrations, so a destroyed view no longer receives conversation or
        // channel updates.
        WKIM.getInstance().getConversationManager().removeRefreshListener(KEY);
        WKIM.getInstance().getChannelManager().removeRefreshChannelInfo(KEY);
        super.onDestroyView();
    }

    /** Pins (top 1) or unpins (0) the conversation on the server, then in the IM store and the list. */
    public static void updateTop(ChatFragment fragment, String channelId, byte channelType, int top) {
        ResultHandler done = (code, msg) -> {
            // Any code other than 200 shows the server's message and leaves the stored channel
            // unchanged.
            if (code != 200) {
                ToastHelper.INSTANCE.show(msg);
                return;
            }
            WKChannel channel = WKIM.getInstance().getChannelManager().getChannel(channelId, channelType);
            // A channel not stored yet is created, so that the pin flag is saved anyway.
            if (channel == null) channel = new WKChannel(channelId, channelType);
            channel.top = top;
            WKIM.getInstance().getChannelManager().saveOrUpdateChannel(channel);
            // Delivering again re-runs onResult, so a newly pinned row moves to the top.
            ConversationManager.deliverConversations(fragment);
        };
        // Type 2 goes to the group settings; every other channel type goes to the user settings.
        if (channelType == 2) ScanModelHolder.instance.updateGroupSetting(channelId, "top", top, done);
        else ScanModelHolder.instance.updateUserSetting(channelId, "top", top, done);
    }
}
