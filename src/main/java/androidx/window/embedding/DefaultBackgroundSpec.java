package androidx.window.embedding;

/** The default animation background (the theme's). */
public final class DefaultBackgroundSpec {
    public static final Object INSTANCE = new Object();
}
