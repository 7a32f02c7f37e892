package com.google.common.cache;

import com.google.common.util.concurrent.SettableFuture;

/** LocalCache's loading value reference: value the future of the loaded value (set sets it). */
public final class LoadingReference {
    public final Value value = new Value();

    public static final class Value {
        public final SettableFuture<Object> future = SettableFuture.create();

        public boolean set(Object value) {
            return future.set(value);
        }
    }
}
