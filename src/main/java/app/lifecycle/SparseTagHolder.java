/*
 * Exposes one static SparseArray whose only preset entry maps key 0 to "_all".
 */
package app.lifecycle;

import android.util.SparseArray;

public abstract class SparseTagHolder {

    public static final SparseArray tags;

    static {
        SparseArray sparseArray = new SparseArray(1);
        tags = sparseArray;
        sparseArray.put(0, "_all");
    }
}
