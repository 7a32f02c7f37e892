package app.module;

/** A registry answer: whether the feature asked about is on. */
public class EnabledResult {
    public final boolean enabled;

    public EnabledResult(boolean enabled) {
        this.enabled = enabled;
    }
}
