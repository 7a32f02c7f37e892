/*
 * Checks that TabPagerAdapter puts the fragments it is given into a ViewPager2 in list order, and
 * that replacing the list with setFragments updates the pages. Each page is found in the fragment
 * manager by the tag "f" plus the adapter's item id, so the check goes through the pager's real
 * fragment hosting. After the list shrinks from three to two, the page at the pager's current
 * index must be the new list's fragment.
 */
package app.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TabPagerAdapterTest {
    @Test
    public void pagesShowTheFragmentsInOrder() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager2 pager = new ViewPager2(activity);
        pager.setId(android.R.id.content + 1);
        activity.setContentView(pager);
        ArrayList<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < 3; i++) fragments.add(new Fragment());
        TabPagerAdapter adapter = new TabPagerAdapter(activity.getSupportFragmentManager(), activity.getLifecycle(), fragments);
        pager.setAdapter(adapter);
        // Jumps straight to the last page without smooth scrolling. The pager is then measured and
        // laid out at 1000 × 1000 and the looper idled, so the page's fragment is actually
        // attached.
        pager.setCurrentItem(2, false);
        int exactly = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY);
        pager.measure(exactly, exactly);
        pager.layout(0, 0, 1000, 1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, adapter.getItemCount());
        // The pager's fragment manager tags each page "f" plus its item id, so the fragment shown
        // at index 2 must be the list's third fragment.
        assertSame(fragments.get(2), activity.getSupportFragmentManager().findFragmentByTag("f" + adapter.getItemId(2)));

        // a shorter list: the pager lays out its pages again without the removed one
        ArrayList<Fragment> two = new ArrayList<>();
        for (int i = 0; i < 2; i++) two.add(new Fragment());
        // Index 2 no longer exists after this. The test reads whichever index the pager now
        // reports and checks that the page there holds the new list's fragment, not an old one.
        adapter.setFragments(two);
        pager.measure(exactly, exactly);
        pager.layout(0, 0, 1000, 1000);
        shadowOf(Looper.getMainLooper()).idle();
        int shown = pager.getCurrentItem();
        assertSame(two.get(shown), activity.getSupportFragmentManager().findFragmentByTag("f" + adapter.getItemId(shown)));
    }
}
