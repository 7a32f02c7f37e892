package com.google.android.exoplayer2;

import android.util.Pair;

import androidx.annotation.Nullable;

import java.io.IOException;

import app.callbacks.MultiDispatcher;
import app.chat.core.LoadEventInfo;
import app.chat.core.MediaEventListener;
import app.chat.core.MediaLoadData;
import app.chat.core.MediaPeriodId;
import app.media.MediaDispatcher;

/**
 * Delivers a load error. Kind 1: from a MediaDispatcher to one listener. Kind 0: from a source
 * list's forwarding listener (a MultiDispatcher) to the list's analytics, with the (window index,
 * period id) pair it resolved.
 */
public final class LoadErrorTask implements Runnable {
    private final Object owner;
    private final Object target;
    private final LoadEventInfo info;
    private final MediaLoadData data;
    private final IOException error;
    private final boolean wasCanceled;
    private final int kind;

    public LoadErrorTask(Object owner, Object target, @Nullable LoadEventInfo info, @Nullable MediaLoadData data, @Nullable IOException error, boolean wasCanceled, int kind) {
        this.owner = owner;
        this.target = target;
        this.info = info;
        this.data = data;
        this.error = error;
        this.wasCanceled = wasCanceled;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            MediaDispatcher dispatcher = (MediaDispatcher) owner;
            ((MediaEventListener) target).onLoadError(dispatcher.index, (MediaPeriodId) dispatcher.owner, info, data, error, wasCanceled);
        } else {
            Pair pair = (Pair) target;
            ((PlaylistSources) ((MultiDispatcher) owner).primary).analytics.onLoadError((Integer) pair.first, (MediaPeriodId) pair.second, info, data, error, wasCanceled);
        }
    }
}
