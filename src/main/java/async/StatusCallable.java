package async;

/** Hands a download status on (kind 2), so that its delivery can be moved to another thread. */
public final class StatusCallable implements java.util.concurrent.Callable<Object> {
    private final Object status;
    private final int kind;

    public StatusCallable(Object status, int kind) {
        this.status = status;
        this.kind = kind;
    }

    @Override
    public Object call() {
        return status;
    }
}
