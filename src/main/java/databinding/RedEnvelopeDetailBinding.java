/*
 * Keeps the views of layout act_red_envelop_detail under a LinearLayout root: an AvatarView, the
 * backIv image, the rv list and seven text views. getRoot exposes the root through
 * FragmentViewBinding.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.base.ui.components.AvatarView;

import binding.FragmentViewBinding;

/** Views of layout act_red_envelop_detail. */
public final class RedEnvelopeDetailBinding implements FragmentViewBinding {
    public final LinearLayout rootView;
    public final AvatarView avatarView;
    public final AppCompatImageView backIv;
    public final TextView recordTv;
    /**
     * The list shown under tvRvTitle in the layout's fields; it is set up by the screen, not here.
     */
    public final RecyclerView rv;
    public final TextView tvAmount;
    public final TextView tvGreeting;
    public final TextView tvRefund;
    public final TextView tvRvTitle;
    public final TextView tvSender;
    public final TextView tvTip;

    /**
     * Stores each view exactly as passed, in parameter order; a null argument stays null in its
     * field.
     */
    public RedEnvelopeDetailBinding(LinearLayout rootView, AvatarView avatarView, AppCompatImageView backIv,
            TextView recordTv, RecyclerView rv, TextView tvAmount, TextView tvGreeting, TextView tvRefund,
            TextView tvRvTitle, TextView tvSender, TextView tvTip) {
        this.rootView = rootView;
        this.avatarView = avatarView;
        this.backIv = backIv;
        this.recordTv = recordTv;
        this.rv = rv;
        this.tvAmount = tvAmount;
        this.tvGreeting = tvGreeting;
        this.tvRefund = tvRefund;
        this.tvRvTitle = tvRvTitle;
        this.tvSender = tvSender;
        this.tvTip = tvTip;
    }

    /**
     * Returns the LinearLayout passed to the constructor.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
