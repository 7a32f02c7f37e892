package download;

/** Listener of a download request's status and message. */
public interface DownloadCallback extends callback.ResultHandler {
}
