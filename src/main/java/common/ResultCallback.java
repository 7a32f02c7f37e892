package common;

/** A yes/no answer of a dialog. */
public interface ResultCallback {
    void onResult(boolean confirmed);
}
