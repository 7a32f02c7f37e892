package androidx.core.util;

/** Preconditions under a short name. */
public final class e {
    public static void b(boolean expression) {
        Preconditions.checkArgument(expression);
    }

    public static void g(String message, boolean expression) {
        Preconditions.checkState(expression, message);
    }

    public static void a(String message, boolean expression) {
        Preconditions.checkArgument(expression, message);
    }

    public static int d(int value) {
        return Preconditions.checkArgumentNonnegative(value);
    }
}
