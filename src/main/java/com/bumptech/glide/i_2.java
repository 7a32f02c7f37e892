package com.bumptech.glide;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;

import java.util.concurrent.Executor;

/** Glide's RequestBuilder under its short name. */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class i_2 {
    public RequestBuilder<Object> builder;

    public i_2(RequestBuilder<?> builder) {
        this.builder = (RequestBuilder<Object>) builder;
    }

    /** Loads at this size. */
    public i_2 t(int width, int height) {
        builder = builder.override(width, height);
        return this;
    }

    public i_2 d() {
        builder = builder.centerCrop();
        return this;
    }

    public i_2 u(int placeholder) {
        builder = builder.placeholder(placeholder);
        return this;
    }

    /** Loads at half the size (a thumbnail). */
    public i_2 C() {
        builder = builder.sizeMultiplier(0.5f);
        return this;
    }

    @SafeVarargs
    public final i_2 J(Transformation<Bitmap>... transformations) {
        builder = builder.transform(transformations);
        return this;
    }

    public i_2 M_2(BaseRequestOptions<?> options) {
        builder = builder.apply(options);
        return this;
    }

    public i_2 V(Object model) {
        builder = builder.load(model);
        return this;
    }

    public ViewTarget<ImageView, Object> P(ImageView view) {
        return builder.into(view);
    }

    /** Loads into target, telling listener, with the options of request (this one). */
    public <Y extends Target<Object>> Y Q(Y target, RequestListener<Object> listener, i_2 request, Executor executor) {
        RequestBuilder<Object> b = request.builder;
        if (listener != null) b = b.addListener(listener);
        return b.into(target);
    }

    /** Shows the image without a fade. */
    public i_2 h() {
        builder = builder.dontAnimate();
        return this;
    }

    public i_2 R(RequestListener<Object> listener) {
        builder = builder.listener(listener);
        return this;
    }
}
