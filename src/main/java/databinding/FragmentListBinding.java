/*
 * Inflates layout fragment_bill_list, whose root is itself the list, and wraps it as a
 * FragmentViewBinding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chat.redenvelop.R;

import binding.FragmentViewBinding;

/** Views of layout fragment_bill_list: one list. */
public final class FragmentListBinding implements FragmentViewBinding {
    public final RecyclerView recyclerView;

    private FragmentListBinding(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * Inflates with no parent, so the layout's root layout attributes are not applied; the cast
     * throws ClassCastException if the layout root is not a RecyclerView.
     */
    public static FragmentListBinding inflate(LayoutInflater inflater) {
        return new FragmentListBinding((RecyclerView) inflater.inflate(R.layout.fragment_bill_list, null, false));
    }

    @Override
    public View getRoot() {
        return recyclerView;
    }
}
