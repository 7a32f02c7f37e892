/*
 * Forwards the load outcome, success or failure, to the wrapped callback and then shuts down the
 * executor that ran the load.
 */
package androidx.emoji2.text;

import java.util.concurrent.ThreadPoolExecutor;

/** Passes the loaded metadata (or the failure) on, then shuts the loading executor down. */
public final class ShutdownAfterLoadCallback extends EmojiCompat.MetadataRepoLoaderCallback {
    private final EmojiCompat.MetadataRepoLoaderCallback callback;
    private final ThreadPoolExecutor executor;

    public ShutdownAfterLoadCallback(EmojiCompat.MetadataRepoLoaderCallback callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public void onLoaded(MetadataRepo metadataRepo) {
        // The finally block shuts the executor down even when the wrapped callback throws.
        // shutdown() lets already queued tasks finish but refuses new ones.
        try {
            callback.onLoaded(metadataRepo);
        } finally {
            executor.shutdown();
        }
    }

    /**
     * Same order as onLoaded: report first, then shut down.
     */
    @Override
    public void onFailed(Throwable throwable) {
        try {
            callback.onFailed(throwable);
        } finally {
            executor.shutdown();
        }
    }
}
