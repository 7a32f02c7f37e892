package app.scanhost;

import android.app.Activity;
import android.graphics.Bitmap;

import app.chat.handlers.TaskDispatcher;

/** A QR image to read outside the scan screen: from an album or a long-pressed picture. */
public final class ScanHost {
    public final Bitmap bitmap;
    /** The user asked to read it (route the result), not just to look whether it holds a code. */
    public final boolean isSure;
    public final Activity activity;
    public TaskDispatcher dispatcher;

    public ScanHost(Bitmap bitmap, boolean isSure, Activity activity) {
        this.bitmap = bitmap;
        this.isSure = isSure;
        this.activity = activity;
    }
}
