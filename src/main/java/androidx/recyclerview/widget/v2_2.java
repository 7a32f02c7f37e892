package androidx.recyclerview.widget;

/** A PDF417 codeword (kept under this short name): e its value, f its row number. */
public final class v2_2 {
    public final int e;
    public int f;

    public v2_2(int value, int row) {
        e = value;
        f = row;
    }
}
