package com.bumptech.glide;

import android.os.SystemClock;
import android.view.View;

import com.iaoa.ztnic.R;

/** Click throttle kept under this short name. */
public final class ClickThrottle {
    private static long lastClick;

    /**
     * Runs listener for this click unless one ran less than millis ago: for this view when single,
     * else for any view.
     */
    public static void throttle(View view, int millis, boolean single, View.OnClickListener listener) {
        long now = SystemClock.elapsedRealtime();
        Object tag = view == null ? null : view.getTag(R.id.media_last_click);
        long last = single ? (tag instanceof Long ? (Long) tag : 0L) : lastClick;
        if (last != 0 && now >= last && now - last < millis) return;
        if (single && view != null) view.setTag(R.id.media_last_click, now);
        else lastClick = now;
        if (listener != null) listener.onClick(view);
    }
}
