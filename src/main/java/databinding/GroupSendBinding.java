/*
 * Keeps the root, tab bar and pager of layout act_group_send_envelop, exposing the root through
 * FragmentViewBinding.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import binding.FragmentViewBinding;

/** Views of layout act_group_send_envelop: the split tabs and their pages. */
public final class GroupSendBinding implements FragmentViewBinding {
    public final LinearLayout rootView;
    public final TabLayout tabLayout;
    public final ViewPager2 vp;

    /**
     * Stores each view as passed, without checks.
     */
    public GroupSendBinding(LinearLayout rootView, TabLayout tabLayout, ViewPager2 vp) {
        this.rootView = rootView;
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
