/*
 * A value object for one primary and secondary activity pair of a split pair rule. It converts to
 * a SplitPairFilter and compares by all three fields.
 */
package androidx.window.embedding;

import android.content.ComponentName;

import java.util.Objects;

/** A split pair filter (primary and secondary activity, optional action). */
public final class SplitPairFilterSpec {
    public final ComponentName primary;
    public final ComponentName secondary;
    public final String secondaryAction;

    public SplitPairFilterSpec(ComponentName primary, ComponentName secondary, String secondaryAction) {
        this.primary = primary;
        this.secondary = secondary;
        this.secondaryAction = secondaryAction;
    }

    public SplitPairFilter toFilter() {
        return new SplitPairFilter(primary, secondary, secondaryAction);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SplitPairFilterSpec)) return false;
        SplitPairFilterSpec f = (SplitPairFilterSpec) o;
        // A null action matches only another null action. Primary and secondary of the other spec
        // must be non-null, or equals throws.
        return f.primary.equals(primary) && f.secondary.equals(secondary) && Objects.equals(f.secondaryAction, secondaryAction);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal specs land in the same
        // HashSet bucket and collapse into one filter.
        return Objects.hash(primary, secondary, secondaryAction);
    }
}
