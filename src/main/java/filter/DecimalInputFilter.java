package filter;

import android.text.InputFilter;
import android.text.Spanned;

/** Money input (kind 1): digits with at most one point and two decimals after it. */
public class DecimalInputFilter implements InputFilter {
    public final int kind;

    public DecimalInputFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                + dest.subSequence(dend, dest.length());
        return result.matches("\\d*(\\.\\d{0,2})?") ? null : "";
    }
}
