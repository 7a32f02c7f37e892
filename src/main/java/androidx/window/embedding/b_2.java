package androidx.window.embedding;

import android.content.ComponentName;

import java.util.Objects;

/** An activity filter (component and optional action) under a short name. */
public final class b_2 {
    public final ComponentName component;
    public final String action;

    public b_2(ComponentName component, String action) {
        this.component = component;
        this.action = action;
    }

    public ActivityFilter toFilter() {
        return new ActivityFilter(component, action);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof b_2 && ((b_2) o).component.equals(component) && Objects.equals(((b_2) o).action, action);
    }

    @Override
    public int hashCode() {
        return Objects.hash(component, action);
    }
}
