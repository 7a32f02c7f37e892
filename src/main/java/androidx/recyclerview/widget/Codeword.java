package androidx.recyclerview.widget;

/** A PDF417 codeword: its value and its row number. */
public final class Codeword {
    public final int value;
    public int rowNumber;

    public Codeword(int value, int row) {
        this.value = value;
        rowNumber = row;
    }
}
