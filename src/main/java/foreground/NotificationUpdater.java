package foreground;

import java.util.concurrent.Executor;

/** Shows a worker's foreground notification; the update runs on taskExecutor. */
public final class NotificationUpdater {
    public final Executor taskExecutor;

    public NotificationUpdater(Executor taskExecutor) {
        this.taskExecutor = taskExecutor;
    }
}
