/*
 * Mirrors ViewPager2 scrolling onto a TabLayout. It keeps the last two scroll states, so scroll
 * and selection callbacks can tell a user drag from a settle that began without one, such as after
 * a tab tap.
 */
package app.tabs2;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/** Moves a TabLayout's indicator and selection along with its ViewPager2's pages. */
public final class TabLayoutPageListener extends ViewPager2.OnPageChangeCallback {
    private final TabLayout tabLayout;
    private int previousState;
    private int state;

    public TabLayoutPageListener(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public void onPageScrollStateChanged(int newState) {
        // The previous state is kept so a settle can be traced back to a drag or to idle.
        previousState = state;
        state = newState;
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        // Text follows a drag, not a settle after a tab click.
        boolean updateText = state != ViewPager2.SCROLL_STATE_SETTLING || previousState == ViewPager2.SCROLL_STATE_DRAGGING;
        // A settle straight from idle leaves the indicator alone; drags and settles after a drag
        // move it with the offset.
        boolean updateIndicator = !(state == ViewPager2.SCROLL_STATE_SETTLING && previousState == ViewPager2.SCROLL_STATE_IDLE);
        tabLayout.setScrollPosition(position, offset, updateText, updateIndicator);
    }

    @Override
    public void onPageSelected(int position) {
        if (tabLayout.getSelectedTabPosition() != position && position < tabLayout.getTabCount()) {
            // Only for an idle pager, or a settle begun from idle, does the selection also move
            // the indicator; stale positions past the tab count are ignored.
            tabLayout.selectTab(tabLayout.getTabAt(position), state == ViewPager2.SCROLL_STATE_IDLE
                    || (state == ViewPager2.SCROLL_STATE_SETTLING && previousState == ViewPager2.SCROLL_STATE_IDLE));
        }
    }
}
