package androidx.constraintlayout.motion.widget;

import java.util.ArrayList;

/**
 * A holder: a the surface processor of a processing node, or, for the
 * emoji table, a the pattern of all emoji, b the entries, d the cache and e_3 the pattern text.
 */
public class FieldHolder {
    public Object a;
    public Object b = new ArrayList<>();
    public Object d;
    public Object e_3;
}
