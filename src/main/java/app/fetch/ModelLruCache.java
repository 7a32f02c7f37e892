package app.fetch;

import com.bumptech.glide.util.LruCache;

/** The URL models in use, by CacheKey, so that equal URLs share one model. */
public class ModelLruCache extends LruCache<Object, Object> {
    public ModelLruCache(long size) {
        super(size);
    }
}
