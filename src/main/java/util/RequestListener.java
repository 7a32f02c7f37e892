package util;

/** Answer of a permission request. */
public interface RequestListener {
    void onResult(boolean granted);
}
