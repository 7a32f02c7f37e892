/*
 * A Runnable that, when run, casts source.primary to PlaylistSources and calls its analytics'
 * onRemovedFromList. The call gets the Integer and MediaPeriodId unpacked from period, plus the
 * stored state.
 */
package androidx.activity;

import android.util.Pair;

import com.google.android.exoplayer2.PlaylistSources;

import app.callbacks.MultiDispatcher;
import app.chat.core.MediaPeriodId;

/** Hands a DRM session's acquisition (in state) on to the playlist's analytics (kind 8). */
public final class DrmSessionAcquiredTask implements Runnable {
    private final MultiDispatcher source;
    /**
     * The first element must be an Integer and the second a MediaPeriodId, or run throws
     * ClassCastException.
     */
    private final Pair period;
    private final int state;
    public final int kind;

    public DrmSessionAcquiredTask(MultiDispatcher source, Pair period, int state, int kind) {
        this.source = source;
        this.period = period;
        this.state = state;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((PlaylistSources) source.primary).analytics.onRemovedFromList((Integer) period.first, (MediaPeriodId) period.second, state);
    }
}
