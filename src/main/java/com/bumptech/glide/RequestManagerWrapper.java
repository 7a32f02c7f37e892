/*
 * Wraps a Glide RequestManager so that load and asBitmap return RequestBuilderWrapper chains;
 * pause and resume pass straight through.
 */
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.TreeNode;

import java.util.Collections;

/** Glide's RequestManager. */
public class RequestManagerWrapper {
    public final RequestManager manager;

    public RequestManagerWrapper(RequestManager manager) {
        this.manager = manager;
    }

    public RequestManagerWrapper(GlideWrapper glide, Lifecycle lifecycle, TreeNode treeNode, Context context) {
        // A tree node that is not a RequestManagerTreeNode is replaced by one that reports an
        // empty set, so a lookup of this manager's descendants finds none.
        this(new RequestManager(glide.glide, lifecycle,
                treeNode instanceof RequestManagerTreeNode ? (RequestManagerTreeNode) treeNode : Collections::emptySet, context));
    }

    /** A request for the image at url. */
    public RequestBuilderWrapper load(String url) {
        return new RequestBuilderWrapper(manager.load(url));
    }

    /** Loads a model (a URL with headers, a file, ...). */
    public RequestBuilderWrapper load(Object model) {
        return new RequestBuilderWrapper(manager.load(model));
    }

    /** A request for a bitmap. */
    public RequestBuilderWrapper asBitmap() {
        // Starts a new Bitmap-typed builder; load the model on the returned wrapper next.
        return new RequestBuilderWrapper(manager.asBitmap());
    }

    public void pauseRequests() {
        manager.pauseRequests();
    }

    public void resumeRequests() {
        manager.resumeRequests();
    }
}
