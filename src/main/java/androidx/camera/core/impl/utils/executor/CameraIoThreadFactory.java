package androidx.camera.core.impl.utils.executor;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import app.futures.TaskRunnable;

/** The thread factory of the camera's IO pool: its threads run at background priority. */
public final class CameraIoThreadFactory implements ThreadFactory {
    private final AtomicInteger count = new AtomicInteger();

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(new TaskRunnable(19, r, this), "CameraX-camerax_io_" + count.getAndIncrement());
    }
}
