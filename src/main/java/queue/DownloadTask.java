/*
 * Downloads one queued request: marks it running, asks for the rest of any file already on disk
 * and streams the body into that file. Start, progress, completion and errors are posted to the
 * main thread. In both outcomes, finish sets the final status and leaves the active requests
 * before the completion listener is posted.
 */
package queue;

import android.os.Handler;
import android.os.Looper;

import com.downloader.Status;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import download.DownloadRequest;
import downloads.RequestQueue;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Runs one queued download on the engine's executor: resumes a partial file with a Range request,
 * tells its listeners on the main thread, and leaves the queue when done or failed.
 */
public final class DownloadTask implements Runnable {
    /**
     * One client is shared by every task, so connections and threads are reused.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final DownloadRequest request;

    public DownloadTask(DownloadRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        request.status = Status.RUNNING;
        if (request.startListener != null) MAIN.post(request.startListener::onStartOrResume);
        File file = new File(request.dirPath, request.fileName);
        // This is the byte count already on disk; a missing file starts at 0.
        long done = file.exists() ? file.length() : 0;
        Request.Builder builder = new Request.Builder().url(request.url);
        // For example, 1000 bytes on disk sends "bytes=1000-".
        if (done > 0) builder.header("Range", "bytes=" + done + "-");
        try (Response response = CLIENT.newCall(builder.build()).execute()) {
            ResponseBody body = response.body();
            // A failed status or an absent body takes the same failure path as a network error.
            if (!response.isSuccessful() || body == null) throw new IOException("HTTP " + response.code());
            // Only a 206 answer continues the partial file; any other success starts it again.
            boolean append = response.code() == 206;
            if (!append) done = 0;
            // With a 206 the body holds only the rest, so the bytes kept are added: 1000 on disk
            // plus 500 sent gives 1500. An unknown length gives -1.
            long total = body.contentLength() < 0 ? -1 : body.contentLength() + done;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file, append)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    // This is a final copy, because done keeps changing and the posted lambda
                    // needs an effectively final value.
                    long progress = done;
                    if (request.progressListener != null) MAIN.post(() -> request.progressListener.onProgress(progress, total));
                }
            }
            finish(Status.COMPLETED);
            if (request.completeListener != null) MAIN.post(request.completeListener::onDownloadComplete);
        } catch (IOException e) {
            finish(Status.FAILED);
            if (request.completeListener != null) MAIN.post(() -> request.completeListener.onError(e.getMessage()));
        }
    }

    private void finish(Status status) {
        request.status = status;
        RequestQueue.getInstance().activeRequests.remove(request.id);
    }
}
