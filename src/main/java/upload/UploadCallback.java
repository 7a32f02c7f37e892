package upload;

/** Result of a file upload: the file's URL, or the error. */
public interface UploadCallback {
    void onUploaded(String url);

    void onError(String msg);
}
