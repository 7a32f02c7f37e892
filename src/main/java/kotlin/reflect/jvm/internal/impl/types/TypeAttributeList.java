package kotlin.reflect.jvm.internal.impl.types;

import java.util.Collections;
import java.util.List;

/** kotlin-reflect's type attributes: a list of attributes, EMPTY the empty one. */
public final class TypeAttributeList {
    public static final TypeAttributeList EMPTY = new TypeAttributeList(Collections.emptyList());
    public final List<?> attributes;

    public TypeAttributeList(List<?> attributes) {
        this.attributes = attributes;
    }
}
