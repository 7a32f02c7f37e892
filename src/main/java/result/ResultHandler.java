package result;

/** Listener of a request's status and message. */
public interface ResultHandler extends callback.ResultHandler {
}
