package text;

public final class StringUtils {
    public static String concat(String a, String b) {
        return a + b;
    }

    public static String build(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }
}
