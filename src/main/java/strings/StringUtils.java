/*
 * Joins the text forms of two objects, writing either null as "null".
 */
package strings;

/** String helpers. */
public final class StringUtils {
    public static String concat(Object a, Object b) {
        return String.valueOf(a) + b;
    }
}
