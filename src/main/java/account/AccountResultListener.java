package account;

/** Listener of an account request (deregister, ...): its status and message. */
public interface AccountResultListener extends callback.ResultHandler {
}
