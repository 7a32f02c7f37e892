/*
 * Keeps the root, the list and the two total text views of layout fragment_envelope_recoders,
 * exposing the root through FragmentViewBinding.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import binding.FragmentViewBinding;

/** Views of layout fragment_envelope_recoders: the list (rv) and its totals. */
public final class EnvelopeRecordsBinding implements FragmentViewBinding {
    public final LinearLayout rootView;
    public final RecyclerView recyclerView;
    public final TextView tvAmount;
    public final TextView tvTotalCount;

    /**
     * The rv argument is stored as recyclerView; each view is kept as passed.
     */
    public EnvelopeRecordsBinding(LinearLayout rootView, RecyclerView rv, TextView tvAmount, TextView tvTotalCount) {
        this.rootView = rootView;
        this.recyclerView = rv;
        this.tvAmount = tvAmount;
        this.tvTotalCount = tvTotalCount;
    }

    /**
     * Returns the LinearLayout root.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
