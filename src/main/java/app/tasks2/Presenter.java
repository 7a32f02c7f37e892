/*
 * Rebuilds the chat's rows from every message the IM store holds. It keeps the ones of this
 * channel and processes each into a MessageItem before a full redraw.
 */
package app.tasks2;

import com.chat.uikit.chat.ChatActivity;
import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.entity.WKMsg;

import items.MessageItem;
import messages.MessageHelper;

/** Loads the chat's messages from the IM store into its rows. */
public class Presenter {
    public final ChatActivity activity;

    public Presenter(ChatActivity activity) {
        this.activity = activity;
    }

    public void refresh() {
        // Cleared first, so a repeated refresh does not duplicate rows.
        activity.chatAdapter.items.clear();
        for (WKMsg msg : WKIM.getInstance().getMsgManager().getAll()) {
            // Deleted messages and those of other channels or channel types are skipped; a null
            // channel id never matches.
            if (msg.isDeleted == 0 && msg.channelType == activity.channelType && msg.channelID != null && msg.channelID.equals(activity.channelId)) {
                MessageHelper.process(msg);
                MessageItem item = new MessageItem(msg);
                item.handle(activity, msg);
                activity.chatAdapter.items.add(item);
            }
        }
        // The whole list is redrawn, as any row may have changed.
        activity.chatAdapter.notifyDataSetChanged();
    }
}
