package androidx.window.embedding;

import android.content.ComponentName;

import java.util.Objects;

/** A split pair filter (primary and secondary activity, optional action) under a short name. */
public final class i1_2 {
    public final ComponentName primary;
    public final ComponentName secondary;
    public final String secondaryAction;

    public i1_2(ComponentName primary, ComponentName secondary, String secondaryAction) {
        this.primary = primary;
        this.secondary = secondary;
        this.secondaryAction = secondaryAction;
    }

    public SplitPairFilter toFilter() {
        return new SplitPairFilter(primary, secondary, secondaryAction);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof i1_2)) return false;
        i1_2 f = (i1_2) o;
        return f.primary.equals(primary) && f.secondary.equals(secondary) && Objects.equals(f.secondaryAction, secondaryAction);
    }

    @Override
    public int hashCode() {
        return Objects.hash(primary, secondary, secondaryAction);
    }
}
