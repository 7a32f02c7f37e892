/*
 * Adapts any ListenableFuture into a ForwardingFuture whose Future and listener calls pass
 * straight to one held delegate. wrap returns an existing ForwardingFuture as it is rather than
 * nesting another layer around it. The no-argument constructor builds its own delegate through
 * FutureAdapter.getFuture, handing it an ActivityRef that points back at this object.
 */
package app.futures;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import adapter.FutureAdapter;

import ref.ActivityRef;

public class ForwardingFuture implements ListenableFuture {
    public androidx.concurrent.futures.FutureCompleter completer;
    public final ListenableFuture delegate;

    public ForwardingFuture(ListenableFuture delegate) {
        // Calling getClass() on a null delegate throws NullPointerException, so construction fails
        // at once instead of at the first forwarded call.
        delegate.getClass();
        this.delegate = delegate;
    }

    public static ForwardingFuture wrap(ListenableFuture future) {
        // Reusing the same instance avoids stacking wrappers; for example, wrap(wrap(f)) yields a
        // single ForwardingFuture around f.
        return future instanceof ForwardingFuture ? (ForwardingFuture) future : new ForwardingFuture(future);
    }

    @Override // com.google.common.util.concurrent.ListenableFuture
    public final void addListener(Runnable listener, Executor executor) {
        this.delegate.addListener(listener, executor);
    }

    @Override // java.util.concurrent.Future
    public boolean cancel(boolean mayInterruptIfRunning) {
        return this.delegate.cancel(mayInterruptIfRunning);
    }

    @Override // java.util.concurrent.Future
    public Object get() throws InterruptedException, ExecutionException {
        return this.delegate.get();
    }

    @Override // java.util.concurrent.Future
    public final boolean isCancelled() {
        return this.delegate.isCancelled();
    }

    @Override // java.util.concurrent.Future
    public final boolean isDone() {
        return this.delegate.isDone();
    }

    @Override // java.util.concurrent.Future
    public Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return this.delegate.get(timeout, unit);
    }

    public ForwardingFuture() {
        // ActivityRef receives this while the constructor is still running, so delegate is still
        // unset at that moment.
        this.delegate = FutureAdapter.getFuture(new ActivityRef(this, 8));
    }
}
