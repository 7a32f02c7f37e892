/*
 * Holds the views of the group red-envelope send screen. The constructor supplies them and they
 * stay final. getRoot gives the root to FragmentViewBinding callers.
 */
package j6;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;

import binding.FragmentViewBinding;

/** Views of layout fragment_group_send_envelop. */
public final class SendEnvelopeBinding implements FragmentViewBinding {
    public final LinearLayout rootView;
    public final EditText edtAmount;
    public final EditText edtCount;
    public final EditText edtGreeting;
    public final AppCompatImageView ivClear;
    public final TextView tvAmountLabel;
    public final TextView tvErrorTip;
    public final TextView tvMaxCount;
    public final TextView tvSend;
    public final TextView tvTotalAmount;

    /**
     * Takes each view already found in the inflated layout and does no lookup or null check of its
     * own, so whoever builds it must supply every view.
     */
    public SendEnvelopeBinding(LinearLayout rootView, EditText edtAmount, EditText edtCount, EditText edtGreeting, AppCompatImageView ivClear, TextView tvAmountLabel, TextView tvErrorTip, TextView tvMaxCount, TextView tvSend, TextView tvTotalAmount) {
        this.rootView = rootView;
        this.edtAmount = edtAmount;
        this.edtCount = edtCount;
        this.edtGreeting = edtGreeting;
        this.ivClear = ivClear;
        this.tvAmountLabel = tvAmountLabel;
        this.tvErrorTip = tvErrorTip;
        this.tvMaxCount = tvMaxCount;
        this.tvSend = tvSend;
        this.tvTotalAmount = tvTotalAmount;
    }

    @Override
    public View getRoot() {
        // Returns the LinearLayout passed in first, typed as a plain View.
        return rootView;
    }
}
