package androidx.camera.core.impl.utils.executor;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/** A scheduler for delayed tasks (CameraX's scheduled executor), under its short name. */
public final class e {
    private final ScheduledExecutorService service;

    public e(ScheduledExecutorService service) {
        this.service = service;
    }

    /** The main-thread scheduler. */
    public e() {
        this(CameraXExecutors.mainThreadExecutor());
    }

    public ScheduledFuture<?> schedule(Runnable task, long delay, TimeUnit unit) {
        return service.schedule(task, delay, unit);
    }
}
