package com.bumptech.glide.load.engine;

import android.os.Handler;
import android.os.Message;

/** Glide's resource recycler callback (kind 0): message 1 recycles the resource it carries. */
public final class RecycleCallback implements Handler.Callback {
    private final int kind;

    public RecycleCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what != 1) return false;
        ((RecyclableResource) msg.obj).recycle();
        return true;
    }
}
