package app.fetch;

import androidx.camera.camera2.internal.b0_2;

/** The URL models in use, by CacheKey, so that equal URLs share one model. */
public class ModelLruCache extends b0_2 {
    public ModelLruCache(long size) {
        super(size);
    }
}
