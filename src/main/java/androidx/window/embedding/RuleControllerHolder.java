package androidx.window.embedding;

/** The rule controller of an embedding backend. */
public final class RuleControllerHolder {
    public final BackendHandle backend;

    public RuleControllerHolder(BackendHandle backend) {
        this.backend = backend;
    }
}
