package app.requests;

/** Listener of a request's status and message. */
public interface RequestListener extends callback.ResultHandler {
}
