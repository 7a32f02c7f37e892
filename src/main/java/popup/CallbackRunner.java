package popup;

import java.util.concurrent.Callable;

/** A callback of a popup, run later. */
public class CallbackRunner {
    public final Callable<?> callback;

    public CallbackRunner(Callable<?> callback) {
        this.callback = callback;
    }
}
