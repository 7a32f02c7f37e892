package androidx.core.view;

import graphics.InsetValues;

/** Wraps a WindowInsetsCompat. */
public final class InsetsWrapper {
    public final WindowInsetsCompat insets;
    public final Impl impl;

    /** The insets by type mask (WindowInsetsCompat.Type). */
    public final class Impl {
        public InsetValues getInsets(int typeMask) {
            return new InsetValues(insets.getInsets(typeMask));
        }

        /** Whether the insets of the types are visible. */
        public boolean isVisible(int typeMask) {
            return insets.isVisible(typeMask);
        }

        /** The system window insets. */
        @SuppressWarnings("deprecation")
        public InsetValues getSystemWindowInsets() {
            return new InsetValues(insets.getSystemWindowInsets());
        }

        /** The insets with the system window insets consumed. */
        @SuppressWarnings("deprecation")
        public InsetsWrapper consumeSystemWindowInsets() {
            return new InsetsWrapper(insets.consumeSystemWindowInsets());
        }
    }

    public InsetsWrapper(WindowInsetsCompat insets) {
        this.insets = insets;
        this.impl = new Impl();
    }

    /** System window inset at the bottom. */
    @SuppressWarnings("deprecation")
    public int getSystemWindowInsetBottom() {
        return insets.getSystemWindowInsetBottom();
    }

    /** System window inset at the left. */
    @SuppressWarnings("deprecation")
    public int getSystemWindowInsetLeft() {
        return insets.getSystemWindowInsetLeft();
    }

    /** System window inset at the right. */
    @SuppressWarnings("deprecation")
    public int getSystemWindowInsetRight() {
        return insets.getSystemWindowInsetRight();
    }

    /** System window inset at the top. */
    @SuppressWarnings("deprecation")
    public int getSystemWindowInsetTop() {
        return insets.getSystemWindowInsetTop();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof InsetsWrapper && insets.equals(((InsetsWrapper) o).insets);
    }

    @Override
    public int hashCode() {
        return insets.hashCode();
    }
}
