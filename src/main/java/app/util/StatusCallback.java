package app.util;

/** Hears status changes. */
public interface StatusCallback {
    void onStatus(int code, String message);

    void onStateChanged(int state);
}
