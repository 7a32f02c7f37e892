package text;

public final class StringUtils {
    public static String concat(String a, String b) {
        return a + b;
    }

    public static String build(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }

    /** A typed server id as the lookup takes it: trimmed, lower case. */
    public static String normalize(String id) {
        return id.trim().toLowerCase(java.util.Locale.ROOT);
    }
}
