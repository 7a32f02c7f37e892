package utils;

/** The worker of a model whose requests have no screen to report to. */
public final class RequestWorker {
    public final int kind;

    public RequestWorker(int kind) {
        this.kind = kind;
    }
}
