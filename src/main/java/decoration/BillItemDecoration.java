package decoration;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/** A line between the rows of a bills list. */
public class BillItemDecoration extends DividerItemDecoration {
    public BillItemDecoration(Context context) {
        super(context, VERTICAL);
    }
}
