/*
 * A Glide target that passes the loaded resource, or the failure, to a BitmapLoadCallback instead
 * of showing it in a view.
 */
package com.chat.base.views;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import app.media.bridge.BitmapLoadCallback;

/** Takes a loaded bitmap for callback (kind 3, MediaHelper.loadImageWithCallback). */
public final class DataSource2 extends CustomTarget<Object> {
    private final BitmapLoadCallback callback;
    public final int kind;

    public DataSource2(BitmapLoadCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void onResourceReady(Object resource, Transition<? super Object> transition) {
        // The resource is cast to Bitmap, so the request must load a bitmap; a drawable here would
        // throw ClassCastException.
        callback.onBitmap((Bitmap) resource);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        callback.onFailed();
    }

    /**
     * Nothing is held here, so there is nothing to drop when the request is cleared.
     */
    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
