package gl;

/** State checks of the GL renderer. */
public final class GlChecks {
    /** Throws unless initialized is as expected. */
    public static void checkInitialized(boolean initialized, boolean expected) {
        if (initialized != expected) throw new IllegalStateException(expected ? "OpenGlRenderer is not initialized" : "OpenGlRenderer is already initialized");
    }

    /** Throws unless called on glThread. */
    public static void checkGlThread(Thread glThread) {
        if (Thread.currentThread() != glThread) throw new IllegalStateException("Method call must be on the GL thread");
    }
}
