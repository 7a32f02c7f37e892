/*
 * Wraps a Glide RequestBuilder in a fluent chain. Each option method swaps in the builder that
 * Glide returns and then returns this same wrapper, so calls chain on one mutable object. into
 * starts the load with the options set so far.
 */
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;

import java.util.concurrent.Executor;

/** Glide's RequestBuilder. */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class RequestBuilderWrapper {
    public RequestBuilder<Object> builder;

    public RequestBuilderWrapper(RequestBuilder<?> builder) {
        // The unchecked cast lets a request of any resource type be held as
        // RequestBuilder<Object>.
        this.builder = (RequestBuilder<Object>) builder;
    }

    /** Loads at this size. */
    public RequestBuilderWrapper override(int width, int height) {
        // The returned builder is kept, because Glide's option calls return the builder that later
        // calls must continue on.
        builder = builder.override(width, height);
        return this;
    }

    public RequestBuilderWrapper centerCrop() {
        builder = builder.centerCrop();
        return this;
    }

    public RequestBuilderWrapper placeholder(int placeholder) {
        builder = builder.placeholder(placeholder);
        return this;
    }

    /** Loads at half the size (a thumbnail). */
    public RequestBuilderWrapper halfSize() {
        // A multiplier of 0.5 loads at half the target size, so a 200x100 view gets a 100x50
        // image.
        builder = builder.sizeMultiplier(0.5f);
        return this;
    }

    @SafeVarargs
    public final RequestBuilderWrapper transform(Transformation<Bitmap>... transformations) {
        builder = builder.transform(transformations);
        return this;
    }

    public RequestBuilderWrapper apply(BaseRequestOptions<?> options) {
        builder = builder.apply(options);
        return this;
    }

    public RequestBuilderWrapper load(Object model) {
        builder = builder.load(model);
        return this;
    }

    public ViewTarget<ImageView, Object> into(ImageView view) {
        return builder.into(view);
    }

    /** Loads into target, telling listener, with the options of request (this one). */
    public <Y extends Target<Object>> Y into(Y target, RequestListener<Object> listener, RequestBuilderWrapper request, Executor executor) {
        // Options come from request's builder, not from this wrapper's. listener is added on top
        // of any listeners that builder already holds, and a null listener adds nothing.
        RequestBuilder<Object> b = request.builder;
        if (listener != null) b = b.addListener(listener);
        return b.into(target);
    }

    /** Shows the image without a fade. */
    public RequestBuilderWrapper dontAnimate() {
        builder = builder.dontAnimate();
        return this;
    }

    public RequestBuilderWrapper listener(RequestListener<Object> listener) {
        // Unlike addListener, this call replaces any listener set earlier.
        builder = builder.listener(listener);
        return this;
    }
}
