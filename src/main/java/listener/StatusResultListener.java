package listener;

/** Listener of a request that answers only a status and message. */
public interface StatusResultListener extends callback.ResultHandler {
}
