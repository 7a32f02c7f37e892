/*
 * Keeps the back image, balance text, tab bar and pager of layout act_wallet under a LinearLayout
 * root, exposed through FragmentViewBinding.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;

import binding.FragmentViewBinding;

/** Views of layout act_wallet. */
public final class WalletBinding implements FragmentViewBinding {
    public final LinearLayout rootView;
    public final AppCompatImageView backIv;
    public final TextView balanceAmountTv;
    public final TabLayout tabLayout;
    public final ViewPager2 vp;

    /**
     * Stores each view exactly as passed; a null argument stays null in its field.
     */
    public WalletBinding(LinearLayout rootView, AppCompatImageView backIv, TextView balanceAmountTv, TabLayout tabLayout, ViewPager2 vp) {
        this.rootView = rootView;
        this.backIv = backIv;
        this.balanceAmountTv = balanceAmountTv;
        this.tabLayout = tabLayout;
        this.vp = vp;
    }

    /**
     * Returns the LinearLayout root.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
