package request;

/** Listener of a submitted report: its status and message. */
public interface RequestCallback extends callback.ResultHandler {
}
