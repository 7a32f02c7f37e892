/*
 * Tests MultiFetcher, which combines several Glide data fetchers into one, and the supertype
 * lookup of TypeRegistry. Fixed is a fetcher that answers synchronously with a value or an
 * exception, and records whether cleanup reached it. Result keeps what a callback received.
 * Because Fixed answers inside loadData, Result is filled by the time MultiFetcher.loadData
 * returns.
 */
package app.fetch;

import static org.junit.Assert.*;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.engine.GlideException;
import com.google.common.reflect.ListPoolHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FetchTest {
    /** Answers with its value, or fails when the value is an exception. */
    static final class Fixed implements DataFetcher<Object> {
        final Object value;
        boolean cleaned;

        Fixed(Object value) {
            this.value = value;
        }

        @Override
        public void loadData(Priority priority, DataCallback<? super Object> callback) {
            // A null value is reported as data ready with null, which MultiFetcher treats as a
            // miss rather than a failure.
            if (value instanceof Exception) callback.onLoadFailed((Exception) value);
            else callback.onDataReady(value);
        }

        @Override
        public void cleanup() {
            cleaned = true;
        }

        @Override
        public void cancel() {
        }

        @Override
        public Class<Object> getDataClass() {
            return Object.class;
        }

        @Override
        public DataSource getDataSource() {
            return DataSource.REMOTE;
        }
    }

    static final class Result implements DataFetcher.DataCallback<Object> {
        Object data;
        Exception error;

        @Override
        public void onDataReady(Object d) {
            data = d;
        }

        @Override
        public void onLoadFailed(Exception e) {
            error = e;
        }
    }

    @Test
    public void fallsThroughFailuresAndMissesToTheFirstData() {
        Fixed bad = new Fixed(new RuntimeException("a")), miss = new Fixed(null), good = new Fixed("img");
        // The order is a failure, then a null answer, then data, so "img" can only arrive after
        // the first two were passed over.
        MultiFetcher f = new MultiFetcher(new ArrayList(Arrays.asList(bad, miss, good)), new ListPoolHolder());
        Result r = new Result();
        f.loadData(Priority.HIGH, r);
        assertEquals("img", r.data);
        f.cleanup();
        // cleanup reaches the fetchers MultiFetcher passed through; miss is not checked.
        assertTrue(bad.cleaned && good.cleaned);
    }

    @Test
    public void reportsAFailureWhenEveryFetcherFails() {
        MultiFetcher f = new MultiFetcher(new ArrayList(Arrays.asList(new Fixed(new RuntimeException("a")),
                new Fixed(new RuntimeException("b")))), new ListPoolHolder());
        Result r = new Result();
        f.loadData(Priority.HIGH, r);
        // With every fetcher failing, one GlideException carries each cause in fetcher order.
        List<Throwable> causes = ((GlideException) r.error).getCauses();
        assertEquals("a", causes.get(0).getMessage());
        assertEquals("b", causes.get(1).getMessage());
    }

    @Test
    public void lookupFindsLoadersOfTheModelClassAndItsSupertypes() {
        TypeRegistry reg = new TypeRegistry(new ListPoolHolder());
        reg.registry.append(CharSequence.class, "text loader");
        reg.registry.append(Integer.class, "int loader");
        // String matches the loader registered for its supertype CharSequence but not the Integer
        // one.
        assertEquals(Arrays.asList("text loader"), reg.lookup(String.class));
    }
}
