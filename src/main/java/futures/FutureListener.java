package futures;

import com.google.common.util.concurrent.FutureCallback;

/** Told when a future completes (Guava's FutureCallback). */
public interface FutureListener extends FutureCallback<Object> {
}
