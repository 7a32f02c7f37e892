/*
 * Moves a ViewPager2 to the page of each tab selected. Unselect and reselect do nothing.
 */
package app.tabs2;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/** Shows the page of the tab picked; kind 1 scrolls to it smoothly. */
public final class ViewPagerSelectionListener implements TabLayout.OnTabSelectedListener {
    private final ViewPager2 viewPager;
    private final int kind;

    public ViewPagerSelectionListener(ViewPager2 viewPager, int kind) {
        this.viewPager = viewPager;
        this.kind = kind;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Any kind other than 1 jumps to the page without animation.
        viewPager.setCurrentItem(tab.getPosition(), kind == 1);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
