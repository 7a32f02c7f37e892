/*
 * Wraps Guava's immediate future in a private forwarding class, so callers get a ListenableFuture
 * that is already done with the given value.
 */
package futures;

import com.google.common.util.concurrent.ForwardingListenableFuture;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public final class FutureUtils {
    /** A future that is already done with this value. */
    public static <V> ListenableFuture<V> immediateFuture(V value) {
        // Each call makes a new wrapper; get returns the value at once, and listeners run as soon
        // as they are added.
        return new Done<>(value);
    }

    private static final class Done<V> extends ForwardingListenableFuture.SimpleForwardingListenableFuture<V>
            implements ListenableFuture<V> {
        Done(V value) {
            super(Futures.immediateFuture(value));
        }
    }
}
