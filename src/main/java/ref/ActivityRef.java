package ref;

import java.util.HashMap;

/** Holds an owner object by kind: kind 2 is a cache (a map), other kinds hold an activity. */
public final class ActivityRef {
    public final int kind;
    public Object owner;

    public ActivityRef(int kind) {
        this.kind = kind;
        if (kind == 2) owner = new HashMap<Object, Object>();
    }

    public ActivityRef(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
