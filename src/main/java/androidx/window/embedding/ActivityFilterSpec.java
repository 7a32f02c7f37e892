/*
 * Describes an activity filter as a component plus an optional action. It converts to
 * androidx.window's ActivityFilter and defines value equality, so specs can sit in sets.
 */
package androidx.window.embedding;

import android.content.ComponentName;

import java.util.Objects;

/** An activity filter (component and optional action). */
public final class ActivityFilterSpec {
    public final ComponentName component;
    public final String action;

    public ActivityFilterSpec(ComponentName component, String action) {
        this.component = component;
        this.action = action;
    }

    public ActivityFilter toFilter() {
        return new ActivityFilter(component, action);
    }

    @Override
    public boolean equals(Object o) {
        // component must be non-null, since equals is called on it. action may be null and is
        // compared with Objects.equals, so two null actions match.
        return o instanceof ActivityFilterSpec && ((ActivityFilterSpec) o).component.equals(component) && Objects.equals(((ActivityFilterSpec) o).action, action);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, which keeps hash sets of specs
        // consistent.
        return Objects.hash(component, action);
    }
}
