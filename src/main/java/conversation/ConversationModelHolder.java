package conversation;

/** The one conversation model. */
public final class ConversationModelHolder {
    public static final ConversationModel INSTANCE = new ConversationModel();
}
