/*
 * Argument checks that throw IllegalArgumentException when the condition is false, with or without
 * a message.
 */
package mediautil;

public final class Checks {
    public static void check(String message, boolean expression) {
        if (!expression) throw new IllegalArgumentException(message);
    }

    public static void checkArgument(boolean expression) {
        if (!expression) throw new IllegalArgumentException();
    }
}
