package app.webview2;

import android.util.Log;

import io.reactivex.rxjava3.functions.Consumer;

import app.download.DownloadStatus2;

/** Logs a failure met while a status (kind 10: a download's completed status) was being delivered. */
public final class ErrorHandler implements Consumer<Throwable> {
    private final int kind;
    private final Object owner;
    private final Object status;

    public ErrorHandler(int kind, Object owner, Object status) {
        this.kind = kind;
        this.owner = owner;
        this.status = status;
    }

    @Override
    public void accept(Throwable error) {
        Log.e("DownloadManager", "Delivering status of ID " + ((DownloadStatus2) status).id + " failed", error);
    }
}
