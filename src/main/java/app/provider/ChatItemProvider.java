package app.provider;

import com.chat.base.msg.ChatAdapter;

/** A kind of row of the chat's message list; getAdapter() is the adapter it draws for. */
public class ChatItemProvider {
    private final ChatAdapter adapter;

    public ChatItemProvider(ChatAdapter adapter) {
        this.adapter = adapter;
    }

    public ChatAdapter getAdapter() {
        return adapter;
    }
}
