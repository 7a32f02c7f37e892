package listener;

/** Listener of an action request: its status and message. */
public interface ActionResultListener extends callback.ResultHandler {
}
