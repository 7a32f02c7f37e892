package listener;

/** Listener of an upload request: its status and message. */
public interface UploadResultListener extends callback.ResultHandler {
}
