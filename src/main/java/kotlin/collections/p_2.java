package kotlin.collections;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Collection helpers of the standard library under a short name. In P and Q a null prefix or
 * postfix is empty; mask is the default-argument mask of the call (limit and truncated take their
 * defaults).
 */
public final class p_2 {
    public static <T> T M(List<? extends T> list) {
        return CollectionsKt.firstOrNull(list);
    }

    public static <T> T N(int index, List<? extends T> list) {
        return CollectionsKt.getOrNull(list, index);
    }

    public static <T> StringBuilder P(Iterable<? extends T> items, StringBuilder buffer, CharSequence separator,
            CharSequence prefix, CharSequence postfix, Function1<? super T, ? extends CharSequence> transform, int mask) {
        return CollectionsKt.joinTo(items, buffer, separator, prefix == null ? "" : prefix, postfix == null ? "" : postfix,
                -1, "...", transform);
    }

    public static <T> String Q(Iterable<? extends T> items, CharSequence separator, CharSequence prefix,
            CharSequence postfix, Function1<? super T, ? extends CharSequence> transform, int mask) {
        return CollectionsKt.joinToString(items, separator, prefix == null ? "" : prefix, postfix == null ? "" : postfix,
                -1, "...", transform);
    }
}
