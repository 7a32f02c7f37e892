package app.chat.callback;

/** Listener of a request's status and message (the pay-password screen's). */
public interface ResultHandler extends callback.ResultHandler {
}
