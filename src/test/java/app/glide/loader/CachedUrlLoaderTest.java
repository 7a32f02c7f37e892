/*
 * Builds the loader that ServiceFactory(1) creates over a fresh ServiceRegistry, and loads an app
 * record from a stub people server through it. Two loads of equal URLs must share one source key
 * object, and the fetcher of the second streams the URL's response body, which is parsed as JSON.
 */
package app.glide.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.google.common.reflect.ListPoolHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import app.fetch.LoadResult;
import app.fetch.ServiceFactory;
import app.fetch.ServiceRegistry;
import app.fetch.UrlModel;
import app.glide.option.LoadOptions;
import stub.api.PeopleServer;

@RunWith(RobolectricTestRunner.class)
public class CachedUrlLoaderTest {
    @Test
    public void equalUrlsShareOneModelAndItsFetcherStreamsTheUrl() throws Exception {
        // try-with-resources stops the stub server even when an assertion fails.
        try (PeopleServer api = new PeopleServer()) {
            api.people.addApp("a1", "Shop");
            CachedUrlLoader loader = (CachedUrlLoader) new ServiceFactory(1).create(new ServiceRegistry(new ListPoolHolder()));
            String url = api.server.url() + "apps/a1";
            LoadResult first = loader.buildLoadData(new UrlModel(url), 10, 10, new LoadOptions());
            LoadResult second = loader.buildLoadData(new UrlModel(url), 10, 10, new LoadOptions());
            // assertSame checks that the same key object is reused, not just an equal one.
            assertSame(first.sourceKey, second.sourceKey);
            // A one-element array so the anonymous callback can hand the body back.
            String[] body = {null};
            second.fetcher.loadData(Priority.HIGH, new DataFetcher.DataCallback<InputStream>() {
                @Override
                public void onDataReady(InputStream data) {
                    try {
                        body[0] = new String(data.readAllBytes(), StandardCharsets.UTF_8);
                    } catch (Exception e) {
                        // Errors are turned into AssertionError so a failed read or load fails the
                        // test instead of leaving body[0] null.
                        throw new AssertionError(e);
                    }
                }

                @Override
                public void onLoadFailed(Exception e) {
                    throw new AssertionError(e);
                }
            });
            // Reading body[0] right after loadData assumes the fetcher called back before
            // returning.
            assertEquals("Shop", JSON.parseObject(body[0]).getString("app_name"));
        }
    }
}
