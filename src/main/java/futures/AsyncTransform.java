package futures;

import com.google.common.util.concurrent.m0_2;

/** Turns a value into a future of the next value. */
public interface AsyncTransform {
    m0_2 apply(Object input);
}
