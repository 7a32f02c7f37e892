package com.bumptech.glide.load.resource.bitmap;

import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Resource;

/** An animated image drawable as a Glide resource; its size is width x height x 4 bytes per frame kept. */
public final class AnimatedImageDrawableResource implements Resource<Drawable> {
    private final AnimatedImageDrawable drawable;
    public final int kind;

    public AnimatedImageDrawableResource(AnimatedImageDrawable drawable, int kind) {
        this.drawable = drawable;
        this.kind = kind;
    }

    @Override
    public Class<Drawable> getResourceClass() {
        return Drawable.class;
    }

    @Override
    public Drawable get() {
        return drawable;
    }

    @Override
    public int getSize() {
        return drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * 4 * 2;
    }

    @Override
    public void recycle() {
        drawable.stop();
        drawable.clearAnimationCallbacks();
    }
}
