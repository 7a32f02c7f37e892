package app.drm;

import android.os.Handler;

import drm.DrmEventListener;

/** A DRM event listener and the handler its events are posted to. */
public final class DrmListenerEntry {
    public final Handler handler;
    public final DrmEventListener listener;

    public DrmListenerEntry(Handler handler, DrmEventListener listener) {
        this.handler = handler;
        this.listener = listener;
    }
}
