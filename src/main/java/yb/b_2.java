package yb;

import com.google.zxing.common.BitMatrix;

/** ZXing's BitMatrix under its short name; c(x, y) is whether the module is set. */
public final class b_2 {
    public final BitMatrix matrix;

    public b_2(BitMatrix matrix) {
        this.matrix = matrix;
    }

    public boolean c(int x, int y) {
        return matrix.get(x, y);
    }
}
