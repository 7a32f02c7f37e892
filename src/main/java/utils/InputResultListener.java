package utils;

/** Gets the text typed into an input dialog. */
public interface InputResultListener {
    void onResult(String text);
}
