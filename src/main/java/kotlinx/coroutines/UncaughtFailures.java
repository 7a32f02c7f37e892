package kotlinx.coroutines;

import kotlin.coroutines.CoroutineContext;

/** kotlinx.coroutines' exception handling: handle hands an uncaught failure to the thread's handler. */
public final class UncaughtFailures {
    public static void handle(CoroutineContext context, Throwable failure) {
        Thread thread = Thread.currentThread();
        Thread.UncaughtExceptionHandler handler = thread.getUncaughtExceptionHandler();
        if (handler != null) handler.uncaughtException(thread, failure);
    }
}
