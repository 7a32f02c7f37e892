package androidx.camera.camera2.internal;

import com.bumptech.glide.util.LruCache;

/** Glide's LruCache under a short name: a() reads, f() puts. */
public class b0_2 extends LruCache<Object, Object> {
    public b0_2(long size) {
        super(size);
    }

    public Object a(Object key) {
        return get(key);
    }

    public Object f(Object key, Object value) {
        return put(key, value);
    }
}
