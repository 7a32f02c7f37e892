package app.media.bridge;

import android.graphics.Bitmap;

/** Gets a bitmap loaded from a path or URL, or hears that it failed. */
public interface BitmapLoadCallback {
    void onBitmap(Bitmap bitmap);

    default void onFailed() {
    }
}
