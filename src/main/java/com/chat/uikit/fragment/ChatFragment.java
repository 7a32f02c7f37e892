package com.chat.uikit.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.i_2;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.uikit.R;
import com.chat.uikit.enity.ChatConversationMsg;
import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.entity.WKChannel;

import app.scanholder.ScanModelHolder;
import callback.ResultHandler;
import utils.ToastHelper;

/**
 * The conversations tab: its rows (chatConversationAdapter), and the state view that shows the list
 * once it is loaded and visible, else the empty state.
 */
public class ChatFragment extends Fragment {
    public boolean isPageVisible;
    public boolean isDataLoaded;
    public StateView stateView;
    public View loadedState;
    public View defaultState;
    public final i_2<Object, BaseViewHolder> chatConversationAdapter = new i_2<Object, BaseViewHolder>(android.R.layout.simple_list_item_1, null) {
        @Override
        protected void convert(BaseViewHolder holder, Object item) {
            ChatConversationMsg msg = (ChatConversationMsg) item;
            WKChannel channel = msg.uiConversationMsg == null ? null : msg.uiConversationMsg.getWkChannel();
            String name = channel == null ? (msg.uiConversationMsg == null ? "" : msg.uiConversationMsg.channelID) : channel.channelName;
            holder.setText(android.R.id.text1, msg.isCalling == 1 ? name + " \u260E" : name);
        }
    };

    /** Shows one of its child views. */
    public static class StateView extends FrameLayout {
        public StateView(Context context) {
            super(context);
        }

        public void show(View state) {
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
        stateView.show(empty);
        return stateView;
    }

    /** Pins (top 1) or unpins (0) the conversation on the server, then in the IM store and the list. */
    public static void updateTop(ChatFragment fragment, String channelId, byte channelType, int top) {
        ResultHandler done = (code, msg) -> {
            if (code != 200) {
                ToastHelper.INSTANCE.show(msg);
                return;
            }
            WKChannel channel = WKIM.getInstance().getChannelManager().getChannel(channelId, channelType);
            if (channel == null) channel = new WKChannel(channelId, channelType);
            channel.top = top;
            WKIM.getInstance().getChannelManager().saveOrUpdateChannel(channel);
            fragment.chatConversationAdapter.notifyDataSetChanged();
        };
        if (channelType == 2) ScanModelHolder.instance.updateGroupSetting(channelId, "top", top, done);
        else ScanModelHolder.instance.updateUserSetting(channelId, "top", top, done);
    }
}
