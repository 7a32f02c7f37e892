package androidx.camera.core.impl.utils.executor;

import java.util.concurrent.Executor;

/** Runs tasks one after another on a delegate executor (CameraX's sequential executor). */
public final class l_2 implements Executor {
    private final Executor sequential;

    public l_2(Executor delegate) {
        sequential = CameraXExecutors.newSequentialExecutor(delegate);
    }

    @Override
    public void execute(Runnable command) {
        sequential.execute(command);
    }
}
