package executor;

import com.bumptech.glide.util.Executors;

import java.util.concurrent.Executor;

/** Executors for callbacks. */
public final class TaskExecutors {
    /** Runs on the calling thread. */
    public static final Executor direct = Executors.directExecutor();
}
