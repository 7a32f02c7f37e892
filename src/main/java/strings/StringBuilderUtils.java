/*
 * Appends a then b to the caller's builder and returns its entire contents.
 */
package strings;

public final class StringBuilderUtils {
    public static String appendAndBuild(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }
}
