package conversation;

/** A screen that shows one conversation and sends into it. */
public interface ConversationContext {
}
