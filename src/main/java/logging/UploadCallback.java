package logging;

/** Result of a log upload; the argument names the log's date. */
public interface UploadCallback {
    void onUploadSuccess(String date);

    void onUploadFailure(String date);
}
