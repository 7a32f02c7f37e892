package pager;

import androidx.viewpager2.widget.ViewPager2;

/** The accessibility actions of a ViewPager2 (page forward). */
public final class PageAccessibilityProvider {
    public final ViewPager2 viewPager;

    public PageAccessibilityProvider(ViewPager2 viewPager) {
        this.viewPager = viewPager;
    }
}
