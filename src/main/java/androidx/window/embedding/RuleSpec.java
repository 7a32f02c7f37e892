package androidx.window.embedding;

/** An activity embedding rule (androidx.window's EmbeddingRule) under its short name; a() is its tag. */
public abstract class RuleSpec {
    private final String tag;

    protected RuleSpec(String tag) {
        this.tag = tag;
    }

    public String a() {
        return tag;
    }

    /** The same rule in androidx.window's own types. */
    public abstract EmbeddingRule toRule();
}
