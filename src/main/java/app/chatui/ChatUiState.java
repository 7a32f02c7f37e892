package app.chatui;

/** The chat UI of the app (one per process). */
public final class ChatUiState {
    public static final ChatUiState INSTANCE = new ChatUiState();
}
