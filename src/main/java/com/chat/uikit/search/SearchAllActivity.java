/*
 * Filters the local conversation list by a typed keyword and opens the chat that is picked.
 * getViewBinding builds a SearchListPage with the adapter and a text listener. searchKeyword walks
 * every conversation, keeps each channel whose name or remark contains the keyword regardless of
 * case, and replaces the adapter's list; clearResults empties it. A tap starts ChatActivity with
 * the channel id and type as extras.
 */
package com.chat.uikit.search;

import android.content.Intent;

import androidx.viewbinding.ViewBinding;

import com.chad.library.adapter.base.DataListAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.base.base.WKBaseActivity;
import com.chat.base.views.SearchListPage;
import com.chat.uikit.R;
import com.chat.uikit.chat.ChatActivity;
import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.entity.WKChannel;
import com.lorvevan.wukongim.entity.WKUIConversationMsg;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.input.TextChangeListener;

/** Searches the chats by name or remark as the user types; a tap opens the chat. */
public class SearchAllActivity extends WKBaseActivity<ViewBinding> {
    public final DataListAdapter<WKChannel, BaseViewHolder> adapter = new DataListAdapter<WKChannel, BaseViewHolder>(android.R.layout.simple_list_item_1, null) {
        @Override
        protected void convert(BaseViewHolder holder, WKChannel item) {
            // A non-empty remark is shown in place of the channel name.
            holder.setText(android.R.id.text1, item.channelRemark != null && !item.channelRemark.isEmpty() ? item.channelRemark : item.channelName);
        }
    };

    @Override
    protected ViewBinding getViewBinding() {
        SearchListPage page = new SearchListPage(this, R.string.search, new TextChangeListener(this, 14), adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            WKChannel channel = adapter.items.get(position);
            startActivity(new Intent(this, ChatActivity.class).putExtra("channelId", channel.channelID).putExtra("channelType", channel.channelType));
        });
        // The page itself is the binding's root, returned through a lambda.
        return () -> page;
    }

    public void clearResults() {
        adapter.setList(new ArrayList<>());
    }

    public static void searchKeyword(SearchAllActivity activity, String keyword) {
        // The keyword is lowercased once here and each field in contains, both with the default
        // locale, so "Ab" matches a name "xaBy".
        String key = keyword.toLowerCase(Locale.getDefault());
        List<WKChannel> found = new ArrayList<>();
        for (WKUIConversationMsg msg : WKIM.getInstance().getConversationManager().getAll()) {
            WKChannel channel = msg.getWkChannel();
            // Conversations without a channel are skipped, and a channel matching by both name and
            // remark is added only once.
            if (channel != null && (contains(channel.channelName, key) || contains(channel.channelRemark, key))) found.add(channel);
        }
        activity.adapter.setList(found);
    }

    private static boolean contains(String text, String key) {
        // A null name or remark never matches.
        return text != null && text.toLowerCase(Locale.getDefault()).contains(key);
    }
}
