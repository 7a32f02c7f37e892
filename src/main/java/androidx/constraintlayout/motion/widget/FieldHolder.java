package androidx.constraintlayout.motion.widget;

import java.util.ArrayList;

/**
 * A holder: value is the surface processor of a processing node or, for the emoji table, the
 * pattern of all emoji; entries, cache and patternText serve the emoji table.
 */
public class FieldHolder {
    public Object value;
    public Object entries = new ArrayList<>();
    public Object cache;
    public Object patternText;
}
