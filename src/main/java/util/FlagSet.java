/*
 * Reads flags from a given SparseBooleanArray; an absent flag reads as false.
 */
package util;

import android.util.SparseBooleanArray;

/** A fixed set of int flags. */
public final class FlagSet {
    private final SparseBooleanArray flags;

    public FlagSet(SparseBooleanArray flags) {
        this.flags = flags;
    }

    public boolean contains(int flag) {
        return flags.get(flag);
    }

    public int size() {
        // Counts stored keys, false ones too.
        return flags.size();
    }
}
