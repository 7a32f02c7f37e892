/*
 * Keeps the back image, tab bar and pager of layout act_red_envelope_record under a LinearLayout
 * root, exposed through FragmentViewBinding.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import binding.FragmentViewBinding;

/** Views of layout act_red_envelope_record: back, the received and sent tabs and their pages. */
public final class RedEnvelopeRecordBinding implements FragmentViewBinding {
    public final LinearLayout rootView;
    public final AppCompatImageView backIv;
    public final TabLayout tabLayout;
    public final ViewPager2 vp;

    /**
     * Stores each view as passed, without checks.
     */
    public RedEnvelopeRecordBinding(LinearLayout rootView, AppCompatImageView backIv, TabLayout tabLayout, ViewPager2 vp) {
        this.rootView = rootView;
        this.backIv = backIv;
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
