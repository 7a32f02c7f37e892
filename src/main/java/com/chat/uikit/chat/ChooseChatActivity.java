/*
 * Lists every stored conversation that has a channel, inside a search page, and passes a tapped
 * row's channel on as the pick. Each row shows the channel's remark when it is set and not empty,
 * or else its name. The adapter is given a copy of chatList, so later changes to the adapter's
 * list leave chatList holding the full set of conversations.
 */
package com.chat.uikit.chat;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.chad.library.adapter.base.DataListAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.base.views.SearchListPage;
import com.chat.uikit.R;
import com.chat.uikit.enity.ChatConversationMsg;
import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.entity.WKChannel;
import com.lorvevan.wukongim.entity.WKUIConversationMsg;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.input.TextChangeListener;
import app.scan2.DelegateHandler;

/** The screen to pick chats: the conversations, filtered by the search text (TextChangeListener's default type); a tap picks one. */
public class ChooseChatActivity extends AppCompatActivity {
    /**
     * Filled once in onCreate and never changed afterwards.
     */
    public final List<ChatConversationMsg> chatList = new ArrayList<>();
    public final DataListAdapter<ChatConversationMsg, BaseViewHolder> adapter = new DataListAdapter<ChatConversationMsg, BaseViewHolder>(android.R.layout.simple_list_item_1, null) {
        @Override
        protected void convert(BaseViewHolder holder, ChatConversationMsg item) {
            WKChannel channel = item.uiConversationMsg.getWkChannel();
            // A non-empty remark wins over the name: a remark of "" or null falls back to
            // channelName. A row with no channel at all shows its channelID.
            String name = channel == null ? item.uiConversationMsg.channelID
                    : channel.channelRemark != null && !channel.channelRemark.isEmpty() ? channel.channelRemark : channel.channelName;
            holder.setText(android.R.id.text1, name);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (WKUIConversationMsg msg : WKIM.getInstance().getConversationManager().getAll()) {
            // Conversations without a channel are skipped, because the tap handler passes the
            // row's channel on as the pick.
            if (msg.getWkChannel() != null) chatList.add(new ChatConversationMsg(msg));
        }
        adapter.setList(new ArrayList<>(chatList));
        // a tap picks that chat: it goes to the waiting forward (ChooseHolder) and the screen closes
        adapter.setOnItemClickListener((a, view, position) -> new DelegateHandler(this, 0)
                .onChosen(new ArrayList<>(Collections.singletonList(adapter.getItem(position).uiConversationMsg.getWkChannel()))));
        // Set last, after the adapter and its click listener are ready.
        setContentView(new SearchListPage(this, R.string.search, new TextChangeListener(this, 20), adapter));
    }
}
