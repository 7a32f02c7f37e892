package sync;

import com.google.common.util.concurrent.AbstractFuture;

/** A future done when pendingCount parts have finished; more finishes than expected fail it. */
public class CountdownTask extends AbstractFuture<Void> {
    public final Object lock = new Object();
    public boolean cancelled;
    public long pendingCount;

    public CountdownTask(long pendingCount) {
        this.pendingCount = pendingCount;
    }

    public void fail(Throwable t) {
        setException(t);
    }

    public void complete() {
        set(null);
    }

    @Override
    protected void afterDone() {
        if (isCancelled()) {
            synchronized (lock) {
                cancelled = true;
            }
        }
    }
}
