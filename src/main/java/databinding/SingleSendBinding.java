/*
 * Keeps the views of layout act_single_send_envelop: two inputs, the error tip, the clear image,
 * the send text and the total text under a LinearLayout root, exposed through FragmentViewBinding.
 */
package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;

import binding.FragmentViewBinding;

/** Views of layout act_single_send_envelop. */
public final class SingleSendBinding implements FragmentViewBinding {
    public final LinearLayout rootView;
    public final EditText edtAmount;
    public final EditText edtGreeting;
    public final TextView errorTipTv;
    public final AppCompatImageView ivClear;
    public final TextView tvSend;
    public final TextView tvTotalAmount;

    /**
     * Stores each view exactly as passed, in parameter order; a null argument stays null in its
     * field.
     */
    public SingleSendBinding(LinearLayout rootView, EditText edtAmount, EditText edtGreeting, TextView errorTipTv, AppCompatImageView ivClear, TextView tvSend, TextView tvTotalAmount) {
        this.rootView = rootView;
        this.edtAmount = edtAmount;
        this.edtGreeting = edtGreeting;
        this.errorTipTv = errorTipTv;
        this.ivClear = ivClear;
        this.tvSend = tvSend;
        this.tvTotalAmount = tvTotalAmount;
    }

    /**
     * Returns the LinearLayout passed to the constructor.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
