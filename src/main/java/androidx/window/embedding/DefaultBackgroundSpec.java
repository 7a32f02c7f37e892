package androidx.window.embedding;

/** The default animation background (the theme's), under a short name. */
public final class DefaultBackgroundSpec {
    public static final Object a = new Object();
}
