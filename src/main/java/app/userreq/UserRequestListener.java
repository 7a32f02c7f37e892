package app.userreq;

/** Listener of a user request's status and message. */
public interface UserRequestListener extends callback.ResultHandler {
}
