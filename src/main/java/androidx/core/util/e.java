package androidx.core.util;

/** Preconditions under a short name. */
public final class e {
    public static void b(boolean expression) {
        Preconditions.checkArgument(expression);
    }

    public static void g(String message, boolean expression) {
        Preconditions.checkState(expression, message);
    }
}
