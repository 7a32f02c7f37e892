package com.bumptech.glide.load.engine;

import android.os.Handler;
import android.os.Message;

/** Glide's resource recycler callback (kind 0): message 1 recycles the resource it carries. */
public final class b0_2 implements Handler.Callback {
    private final int kind;

    public b0_2(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what != 1) return false;
        ((y) msg.obj).recycle();
        return true;
    }
}
