package utils;

/** Told where a saved file went. */
public interface SaveResultListener {
    void onResult(String path);
}
