/*
 * Builds Glide load data for URL models, fetching each over HTTP with a configurable timeout. When
 * a shared LRU cache is present, each model is swapped for an equal one already held there.
 */
package app.glide.loader;

import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.util.LruCache;

import java.util.ArrayDeque;

import app.glide.option.LoadOption;
import app.glide.option.LoadOptions;

import app.common.MultiCallbackHandler;

import app.fetch.CacheKey;
import app.fetch.DataLoader;
import app.fetch.LoadResult;
import app.fetch.ModelLruCache;
import app.fetch.UrlModel;

public final class CachedUrlLoader implements DataLoader {

    /**
     * Default timeout of 2500 milliseconds, read from the load options on each request.
     */
    public static final LoadOption TIMEOUT =
            LoadOption.of(
                    2500,
                    "com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout");

    public final MultiCallbackHandler modelCache;

    public CachedUrlLoader(MultiCallbackHandler modelCache) {
        this.modelCache = modelCache;
    }

    @Override
    public final LoadResult buildLoadData(Object model, int width, int height, LoadOptions options) {
        UrlModel fetchable = (UrlModel) model;
        MultiCallbackHandler cache = modelCache;
        if (cache != null) {
            CacheKey key = CacheKey.obtain(fetchable);
            LruCache keyCache = (ModelLruCache) cache.target;
            Object cached = keyCache.get(key);
            // hand the lookup key back to the shared pool
            ArrayDeque keyPool = CacheKey.POOL;
            synchronized (keyPool) {
                keyPool.offer(key);
            }
            UrlModel cachedModel = (UrlModel) cached;
            if (cachedModel == null) {
                keyCache.put(CacheKey.obtain(fetchable), fetchable);
            } else {
                fetchable = cachedModel;
            }
        }
        int timeout = ((Integer) options.get(TIMEOUT)).intValue();
        HttpUrlFetcher fetcher = new HttpUrlFetcher(fetchable, timeout);
        return new LoadResult(fetchable, fetcher);
    }

    /**
     * Accepts every model; the cast throws ClassCastException for anything that is not a UrlModel.
     */
    @Override
    public final boolean handles(Object model) {
        UrlModel fetchable = (UrlModel) model;
        return true;
    }
}
