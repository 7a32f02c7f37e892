package androidx.window.embedding;

/** The rule controller of an embedding backend, under a short name. */
public final class RuleControllerHolder {
    public final BackendHandle a;

    public RuleControllerHolder(BackendHandle backend) {
        a = backend;
    }
}
