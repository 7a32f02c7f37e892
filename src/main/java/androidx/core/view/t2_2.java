package androidx.core.view;

import graphics.InsetValues;

/** WindowInsetsCompat under its short name. */
public final class t2_2 {
    public final WindowInsetsCompat insets;
    public final Impl a;

    /** The insets by type mask (WindowInsetsCompat.Type). */
    public final class Impl {
        public InsetValues f(int typeMask) {
            return new InsetValues(insets.getInsets(typeMask));
        }
    }

    public t2_2(WindowInsetsCompat insets) {
        this.insets = insets;
        this.a = new Impl();
    }

    /** System window inset at the bottom. */
    @SuppressWarnings("deprecation")
    public int a() {
        return insets.getSystemWindowInsetBottom();
    }

    /** System window inset at the left. */
    @SuppressWarnings("deprecation")
    public int b() {
        return insets.getSystemWindowInsetLeft();
    }

    /** System window inset at the right. */
    @SuppressWarnings("deprecation")
    public int c() {
        return insets.getSystemWindowInsetRight();
    }
}
