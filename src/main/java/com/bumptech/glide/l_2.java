package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.manager.h_2;
import com.bumptech.glide.manager.n_2;

import java.util.Collections;

/** Glide's RequestManager under its short name. */
public class l_2 {
    public final RequestManager manager;

    public l_2(RequestManager manager) {
        this.manager = manager;
    }

    public l_2(b_2 glide, h_2 lifecycle, n_2 treeNode, Context context) {
        this(new RequestManager(glide.glide, lifecycle,
                treeNode instanceof RequestManagerTreeNode ? (RequestManagerTreeNode) treeNode : Collections::emptySet, context));
    }

    /** A request for the image at url. */
    public i_2 j(String url) {
        return new i_2(manager.load(url));
    }

    /** Loads a model (a URL with headers, a file, ...). */
    public i_2 i(Object model) {
        return new i_2(manager.load(model));
    }

    /** A request for a bitmap. */
    public i_2 b() {
        return new i_2(manager.asBitmap());
    }

    public void k() {
        manager.pauseRequests();
    }

    public void l() {
        manager.resumeRequests();
    }
}
