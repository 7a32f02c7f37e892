package androidx.window.embedding;

/** An activity embedding rule (androidx.window's EmbeddingRule). */
public abstract class RuleSpec {
    private final String tag;

    protected RuleSpec(String tag) {
        this.tag = tag;
    }

    public String tag() {
        return tag;
    }

    /** The same rule in androidx.window's own types. */
    public abstract EmbeddingRule toRule();
}
