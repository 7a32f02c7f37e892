/*
 * Tests TabIndicatorView, the strip that holds the tab views of a TabLayout and places its
 * selected-tab indicator. The strip helper builds three fixed-width child tabs, then measures and
 * lays them out at a chosen width. The tests read the indicator drawable's bounds after a snap, a
 * timed slide and a draw. They also check that centred tabs get equal widths when they fit, and
 * that the layout switches to fill gravity when they do not.
 */
package app.tabs2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TabIndicatorViewTest {
    /**
     * Three children 60, 80 and 100 px wide and 48 high, a 4 px indicator at the bottom, measured
     * and laid out at the given width. The activity is built but not set up, with AppTheme applied
     * by hand.
     */
    private static TabIndicatorView strip(int gravity, int width) {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        activity.setTheme(com.iaoa.ztnic.R.style.AppTheme);
        TabLayout tabs = new TabLayout(activity);
        for (int i = 0; i < 3; i++) tabs.addTab(tabs.newTab().setText("t" + i));
        tabs.setTabGravity(gravity);
        tabs.setSelectedTabIndicatorGravity(TabLayout.INDICATOR_GRAVITY_BOTTOM);
        TabIndicatorView strip = new TabIndicatorView(tabs, activity);
        for (int i = 0; i < 3; i++) {
            View tab = new View(activity);
            tab.setMinimumWidth(60 + 20 * i);
            strip.addView(tab, new LinearLayout.LayoutParams(60 + 20 * i, 48));
        }
        strip.setIndicatorHeight(4);
        strip.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(48, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, width, 48);
        return strip;
    }

    @Test
    public void indicatorSnapsThenSlidesToATab() {
        TabIndicatorView s = strip(TabLayout.GRAVITY_FILL, 400);
        // Before any move, the indicator covers tab 0, from 0 to 60.
        Rect b = s.tabLayout.getTabSelectedIndicator().getBounds();
        assertEquals(0, b.left);
        assertEquals(60, b.right);
        // Slides to tab 2 over 100 ms. After 300 ms of looper time the indicator covers that tab,
        // from 60 + 80 = 140 to 140 + 100 = 240.
        s.animateIndicatorToPosition(2, 100, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        b = s.tabLayout.getTabSelectedIndicator().getBounds();
        assertEquals(140, b.left);
        assertEquals(240, b.right);
        // Drawing sets the vertical bounds: the 4 px indicator sits at the bottom, top 48 − 4 = 44
        // and bottom 48.
        s.draw(new Canvas(Bitmap.createBitmap(400, 48, Bitmap.Config.ARGB_8888)));
        assertEquals(44, s.tabLayout.getTabSelectedIndicator().getBounds().top);
        assertEquals(48, s.tabLayout.getTabSelectedIndicator().getBounds().bottom);
    }

    @Test
    public void centredTabsGetEqualWidthsWhenTheyFit() {
        TabIndicatorView s = strip(TabLayout.GRAVITY_CENTER, 400);
        // Each tab is 100 px wide, the widest child, because 3 × 100 = 300 fits within 400.
        for (int i = 0; i < 3; i++) assertEquals(100, s.getChildAt(i).getMeasuredWidth());
        TabIndicatorView narrow = strip(TabLayout.GRAVITY_CENTER, 200);
        // At 200 px the 300 px the tabs need do not fit, so the layout's tab gravity becomes FILL.
        assertEquals(TabLayout.GRAVITY_FILL, narrow.tabLayout.getTabGravity());
    }
}
