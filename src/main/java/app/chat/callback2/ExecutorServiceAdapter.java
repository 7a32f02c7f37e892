package app.chat.callback2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The download engine's threads (PRDownloader's executor supplier): executor runs the downloads. */
public final class ExecutorServiceAdapter {
    public final ExecutorService executor = Executors.newFixedThreadPool(2 * Runtime.getRuntime().availableProcessors() + 1, task -> {
        Thread thread = new Thread(task, "download");
        thread.setDaemon(true);
        return thread;
    });
}
