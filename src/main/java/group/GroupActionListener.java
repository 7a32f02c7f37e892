package group;

/** Listener of a group action request: its status and message. */
public interface GroupActionListener extends callback.ResultHandler {
}
