/*
 * Tries a list of data fetchers in turn for one load, moving to the next when a fetcher fails or
 * delivers null, and reports one combined failure once the last one has failed. loadData records
 * the priority and the caller's callback, takes an exception list from the pool and starts the
 * fetcher at currentIndex with this object as its callback. onDataReady and onLoadFailed both lead
 * into fetchNext, which advances the index and calls loadData again. The exception list is shared
 * by all attempts and goes back to the pool in cleanup, and the cancelled flag stops any further
 * advancing.
 */
package app.fetch;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.engine.GlideException;
import com.google.common.reflect.ListPoolHolder;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.util.Preconditions;

public final class MultiFetcher implements DataFetcher, DataFetcher.DataCallback {
    public final ListPoolHolder listPool;
    public final ArrayList fetchers;
    public int currentIndex;
    public Priority priority;
    public DataFetcher.DataCallback callback;
    public List exceptions;
    public boolean cancelled;

    /**
     * Rejects an empty list because getDataClass, getDataSource and loadData all index into it,
     * starting at position 0.
     */
    public MultiFetcher(ArrayList fetchers, ListPoolHolder listPool) {
        this.listPool = listPool;
        if (fetchers.isEmpty()) {
            throw new IllegalArgumentException("Must not be empty.");
        }
        this.fetchers = fetchers;
        this.currentIndex = 0;
    }

    @Override
    public final Class getDataClass() {
        // Answers from the first fetcher whichever fetcher is current, and getDataSource below
        // does the same.
        return ((DataFetcher) fetchers.get(0)).getDataClass();
    }

    @Override
    public final void cleanup() {
        // Returns the pooled list and clears the field, so the next loadData takes a fresh list;
        // then cleans every fetcher, including ones that never ran.
        List list = exceptions;
        if (list != null) {
            listPool.release(list);
        }
        exceptions = null;
        for (DataFetcher fetcher : (ArrayList<DataFetcher>) fetchers) {
            fetcher.cleanup();
        }
    }

    @Override
    public final void onLoadFailed(Exception e) {
        List list = exceptions;
        // The list exists only between loadData and cleanup, so a failure reported outside that
        // window throws here instead of being recorded.
        Preconditions.checkNotNull(list, "Argument must not be null");
        list.add(e);
        fetchNext();
    }

    @Override
    public final void cancel() {
        // Sets the flag before cancelling the children, so a failure that arrives during
        // cancellation stops in fetchNext and doesn't start another fetcher.
        cancelled = true;
        for (DataFetcher fetcher : (ArrayList<DataFetcher>) fetchers) {
            fetcher.cancel();
        }
    }

    @Override
    public final DataSource getDataSource() {
        return ((DataFetcher) fetchers.get(0)).getDataSource();
    }

    @Override
    public final void loadData(Priority priority, DataFetcher.DataCallback cb) {
        this.priority = priority;
        this.callback = cb;
        // The list is taken once per load, so the causes of earlier fetchers are kept.
        if (this.exceptions == null) {
            this.exceptions = (List) listPool.acquire();
        }
        ((DataFetcher) fetchers.get(currentIndex)).loadData(priority, this);
        // Covers a cancel that arrives while the current fetcher is starting, so the fetcher just
        // started is cancelled too.
        if (cancelled) {
            cancel();
        }
    }

    @Override
    public final void onDataReady(Object result) {
        // A null result counts as a miss: the next fetcher is tried, but no cause is added to the
        // list.
        if (result != null) {
            callback.onDataReady(result);
        } else {
            fetchNext();
        }
    }

    public final void fetchNext() {
        if (cancelled) {
            return;
        }
        // With 3 fetchers, a miss at index 0 or 1 advances to the next one; a miss at index 2
        // reports the failure.
        if (currentIndex < fetchers.size() - 1) {
            currentIndex++;
            loadData(priority, callback);
        } else {
            Preconditions.checkNotNull(exceptions);
            // Copies the causes, because cleanup returns the pooled list and it may then be
            // reused.
            callback.onLoadFailed(new GlideException("Fetch failed", new ArrayList(exceptions)));
        }
    }
}
