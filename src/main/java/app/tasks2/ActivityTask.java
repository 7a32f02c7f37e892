package app.tasks2;

import com.chat.uikit.chat.ChatActivity;

/** Chat screen work after a request: 4 redraws the screen, 5 scrolls to the last message. */
public class ActivityTask implements Runnable {
    public final ChatActivity activity;
    public final int kind;

    public ActivityTask(ChatActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 4) {
            activity.refresh();
        } else {
            int count = activity.chatAdapter.getItemCount();
            if (count > 0) activity.binding.messageList.scrollToPosition(count - 1);
        }
    }
}
