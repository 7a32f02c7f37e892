package androidx.emoji2.text;

import com.google.common.base.Joiner;

import java.util.List;

/** Guava's Joiner under a short name: joins with a separator. */
public final class r {
    private final Joiner joiner;

    public r(String separator, int kind) {
        joiner = Joiner.on(separator);
    }

    public String d(List<?> parts) {
        return joiner.join(parts);
    }
}
