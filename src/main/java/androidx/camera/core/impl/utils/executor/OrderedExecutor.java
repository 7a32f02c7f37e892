package androidx.camera.core.impl.utils.executor;

import java.util.concurrent.Executor;

/** Runs tasks one after another on a delegate executor (CameraX's sequential executor). */
public final class OrderedExecutor implements Executor {
    private final Executor sequential;

    public OrderedExecutor(Executor delegate) {
        sequential = CameraXExecutors.newSequentialExecutor(delegate);
    }

    @Override
    public void execute(Runnable command) {
        sequential.execute(command);
    }
}
