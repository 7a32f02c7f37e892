/*
 * A Glide view target that accepts either a Bitmap or a Drawable and sets it on the view in the
 * matching way.
 */
package com.chat.base.views;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;

/** Shows a loaded drawable or bitmap in an image view. */
public class ImageLoadTarget extends ImageViewTarget<Object> {
    public final int kind;

    public ImageLoadTarget(ImageView view, int kind) {
        super(view);
        this.kind = kind;
    }

    @Override
    protected void setResource(Object resource) {
        // Anything that is not a Bitmap is cast to Drawable; a null passes that cast and clears
        // the image.
        if (resource instanceof Bitmap) view.setImageBitmap((Bitmap) resource);
        else view.setImageDrawable((Drawable) resource);
    }
}
