package kotlin.reflect.jvm.internal.impl.types;

import java.util.Collections;
import java.util.List;

/** kotlin-reflect's type attributes under a short name: a list of attributes, c the empty one. */
public final class h0_2 {
    public static final h0_2 c = new h0_2(Collections.emptyList());
    public final List<?> attributes;

    public h0_2(List<?> attributes) {
        this.attributes = attributes;
    }
}
