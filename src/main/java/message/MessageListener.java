package message;

/** Hears about a message. */
public interface MessageListener {
}
