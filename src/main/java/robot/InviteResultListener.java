package robot;

/** Listener of an invite lookup: the page URL to open, or the failure's status and message. */
public interface InviteResultListener extends callback.ResultHandler {
    void onResult(String url);
}
