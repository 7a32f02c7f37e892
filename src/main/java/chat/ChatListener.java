package chat;

/** Marks a listener of chat events. */
public interface ChatListener {
}
