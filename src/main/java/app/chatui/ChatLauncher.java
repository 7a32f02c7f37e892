/*
 * Starts ChatActivity for a channel, passing the channel's id and type as extras.
 */
package app.chatui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.chat.uikit.chat.ChatActivity;
import com.lorvevan.wukongim.entity.WKChannel;

/** Opens the chat of a channel. */
public final class ChatLauncher {
    public static void open(Context context, WKChannel channel) {
        // Without a channel or a channel id, nothing is opened.
        if (channel == null || channel.channelID == null) return;
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("channelId", channel.channelID);
        intent.putExtra("channelType", channel.channelType);
        // A context that is not an Activity, such as a service, can only start an activity in a
        // new task.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
