package app.provider;

import com.chat.base.msg.ChatAdapter;

/** The provider of a message row (a chat item provider). */
public class ChatMessageProvider extends ChatItemProvider {
    public ChatMessageProvider(ChatAdapter adapter) {
        super(adapter);
    }
}
