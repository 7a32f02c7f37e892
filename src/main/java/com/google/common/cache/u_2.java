package com.google.common.cache;

import com.google.common.util.concurrent.SettableFuture;

/** LocalCache's loading value reference under its short name: b the future of the loaded value (m sets it). */
public final class u_2 {
    public final Value b = new Value();

    public static final class Value {
        public final SettableFuture<Object> future = SettableFuture.create();

        public boolean m(Object value) {
            return future.set(value);
        }
    }
}
