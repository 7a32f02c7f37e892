package app.chatlist;

/** Holds a chat's message list; its adapter is the chat's ChatAdapter. */
public interface MessageListHolder {
    Object getChatAdapter();
}
