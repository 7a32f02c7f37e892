/*
 * A Runnable that posts a worker's foreground notification and then completes the given future, so
 * whoever waits on the future learns whether the notification went out.
 */
package com.dianping.logan;

import android.app.NotificationManager;
import android.content.Context;

import androidx.work.ForegroundInfo;

import java.util.UUID;

import foreground.NotificationUpdater;

/** The foreground update of a worker: shows its notification, then completes future. */
public final class ForegroundNotificationUpdate implements Runnable {
    private final NotificationUpdater updater;
    private final androidx.work.impl.utils.futures.WorkFuture future;
    private final UUID workId;
    private final ForegroundInfo info;
    private final Context context;

    public ForegroundNotificationUpdate(NotificationUpdater updater, androidx.work.impl.utils.futures.WorkFuture future, UUID workId, ForegroundInfo info, Context context) {
        this.updater = updater;
        this.future = future;
        this.workId = workId;
        this.info = info;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The work id string is used as the notification tag. Notifications are identified by
            // tag and number together, so different works using the same notification number do
            // not replace each other.
            manager.notify(workId.toString(), info.getNotificationId(), info.getNotification());
            // The future is set to success only after notify returns. Any throwable from the
            // service lookup or from notify completes it with that exception instead.
            future.set(null);
        } catch (Throwable t) {
            future.setException(t);
        }
    }
}
