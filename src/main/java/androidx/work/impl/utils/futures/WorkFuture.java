/*
 * A Guava AbstractFuture whose protected completion methods are opened up as public, and which
 * records how it was cancelled.
 */
package androidx.work.impl.utils.futures;

import com.google.common.util.concurrent.AbstractFuture;
import com.google.common.util.concurrent.ListenableFuture;

/** WorkManager's SettableFuture, open to other packages: cancelState is a WorkCancellation once cancelled. */
public final class WorkFuture extends AbstractFuture<Object> {
    public volatile Object cancelState;

    @Override
    public boolean set(Object value) {
        return super.set(value);
    }

    @Override
    public boolean setException(Throwable failure) {
        return super.setException(failure);
    }

    @Override
    public boolean setFuture(ListenableFuture future) {
        return super.setFuture(future);
    }

    @Override
    protected void afterDone() {
        // afterDone runs once the future completes. Only a cancel stores state, and wasInterrupted
        // is true when the cancel asked to interrupt.
        if (isCancelled()) cancelState = new WorkCancellation(wasInterrupted());
    }
}
