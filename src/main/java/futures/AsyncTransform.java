package futures;

import com.google.common.util.concurrent.ListenableFuture;

/** Turns a value into a future of the next value. */
public interface AsyncTransform {
    ListenableFuture apply(Object input);
}
