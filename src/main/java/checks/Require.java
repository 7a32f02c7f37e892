/*
 * A null check that returns its argument, so the check can wrap an assignment.
 */
package checks;

public final class Require {
    public static <T> T notNull(T value, String message) {
        if (value == null) throw new NullPointerException(message);
        return value;
    }
}
