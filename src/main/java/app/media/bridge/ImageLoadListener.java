/*
 * A Glide RequestListener that logs failed loads under the tag MediaHelper, with the kind and url.
 * When it is built with a BitmapLoadCallback, it also calls that callback's onFailed. Both methods
 * return false, so Glide still handles the target itself.
 */
package app.media.bridge;

import android.util.Log;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/** Logs an image that failed to load (by url and kind); with a bitmap callback, tells it too. */
public final class ImageLoadListener implements RequestListener<Object> {
    private final String url;
    private final int kind;
    private final BitmapLoadCallback callback;

    public ImageLoadListener(String url, int kind) {
        this.url = url;
        this.kind = kind;
        this.callback = null;
    }

    public ImageLoadListener(BitmapLoadCallback callback, String url) {
        this.url = url;
        // Listeners built around a callback log their kind as -1.
        this.kind = -1;
        this.callback = callback;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Object> target, boolean isFirstResource) {
        Log.w("MediaHelper", "image load failed (" + kind + "): " + url, e);
        if (callback != null) callback.onFailed();
        // Returning false leaves the failure to Glide, which still passes it on to the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target<Object> target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }
}
