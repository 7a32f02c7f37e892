package endpoint;

import android.app.Activity;

/** Asks to open a chat: channel id and type, the message to jump to (0 none), and whether to close the caller. */
public final class ChatViewMenu {
    public final Activity activity;
    public final String channelId;
    public final byte channelType;
    public final long tipsOrderSeq;
    public final boolean isNewTask;

    public ChatViewMenu(Activity activity, String channelId, byte channelType, long tipsOrderSeq, boolean isNewTask) {
        this.activity = activity;
        this.channelId = channelId;
        this.channelType = channelType;
        this.tipsOrderSeq = tipsOrderSeq;
        this.isNewTask = isNewTask;
    }
}
