package app.drm;

import java.util.concurrent.CopyOnWriteArrayList;

import app.chat.core.MediaPeriodId;
import app.chat.callback.DispatchTask;

/** Sends the DRM events of one window and period to the listeners it shares (ExoPlayer's DRM EventDispatcher). */
public final class ErrorListener extends drm.DrmEventDispatcher {
    public final CopyOnWriteArrayList listeners;
    public final int index;
    public final MediaPeriodId periodId;

    public ErrorListener(CopyOnWriteArrayList listeners, int index, Object periodId) {
        this.listeners = listeners;
        this.index = index;
        this.periodId = (MediaPeriodId) periodId;
    }

    /** Posts the error to each listener on its handler (DispatchTask type 20). */
    public void drmSessionManagerError(Exception error) {
        for (Object entry : listeners) {
            DrmListenerEntry e = (DrmListenerEntry) entry;
            mediautil.MediaUtil.postOrRun(e.handler, new DispatchTask(this, 20, e.listener, error));
        }
    }
}
