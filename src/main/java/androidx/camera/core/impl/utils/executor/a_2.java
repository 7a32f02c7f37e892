package androidx.camera.core.impl.utils.executor;

import java.util.concurrent.Executor;

/** Runs each task on the calling thread (CameraX's direct executor). */
public final class a_2 implements Executor {
    @Override
    public void execute(Runnable command) {
        CameraXExecutors.directExecutor().execute(command);
    }
}
