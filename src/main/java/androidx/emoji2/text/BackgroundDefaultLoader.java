package androidx.emoji2.text;

import android.content.Context;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.chat.callback.DispatchTask;

/**
 * Loads the default emoji font's metadata on its own background thread (emoji2's
 * BackgroundDefaultLoader); the work runs as DispatchTask type 4.
 */
public final class BackgroundDefaultLoader implements EmojiCompat.MetadataRepoLoader {
    public final Context context;

    public BackgroundDefaultLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void load(EmojiCompat.MetadataRepoLoaderCallback callback) {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 15, TimeUnit.SECONDS, new LinkedBlockingDeque<>(),
                r -> new Thread(r, "EmojiCompatInitializer"));
        executor.allowCoreThreadTimeOut(true);
        executor.execute(new DispatchTask(this, 4, callback, executor));
    }

    /** Loads the metadata of config (its loader is visible in this package). */
    public static void load(FontRequestEmojiCompatConfig config, EmojiCompat.MetadataRepoLoaderCallback callback) {
        config.getMetadataRepoLoader().load(callback);
    }
}
