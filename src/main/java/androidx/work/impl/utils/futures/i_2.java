package androidx.work.impl.utils.futures;

import com.google.common.util.concurrent.AbstractFuture;
import com.google.common.util.concurrent.ListenableFuture;

/** WorkManager's SettableFuture under its short name: k fails it, l follows another future, a is an a_2 once cancelled. */
public final class i_2 extends AbstractFuture<Object> {
    public volatile Object a;

    public boolean j(Object value) {
        return set(value);
    }

    public boolean k(Throwable failure) {
        return setException(failure);
    }

    public boolean l(ListenableFuture future) {
        return setFuture(future);
    }

    @Override
    protected void afterDone() {
        if (isCancelled()) a = new a_2(wasInterrupted());
    }
}
