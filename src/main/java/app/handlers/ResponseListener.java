package app.handlers;

/** Listener of a request's status and message. */
public interface ResponseListener extends callback.ResultHandler {
}
