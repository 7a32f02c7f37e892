/*
 * Feeds a ViewPager2 from a list of fragment instances and uses each fragment's hashCode as its
 * item id. setFragments replaces the list, rebuilds the id list and notifies the adapter.
 * FragmentStateAdapter then uses getItemId and containsItem to decide which pages to keep and
 * which to remove.
 */
package app.tabs;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.chat.uikit.TabActivity;

import java.util.ArrayList;
import java.util.HashSet;

public final class TabPagerAdapter extends FragmentStateAdapter {
    public ArrayList fragments;
    /**
     * Parallel to fragments: index i holds the hashCode of fragment i as a Long.
     */
    public final ArrayList itemIds;
    public final HashSet pendingIds;

    /** 构造方法 - 使用 FragmentManager 和 Lifecycle */
    public TabPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle, ArrayList fragments) {
        super(fragmentManager, lifecycle);
        this.itemIds = new ArrayList();
        this.pendingIds = new HashSet();
        // itemIds has to exist before this call, because setFragments clears and refills it.
        setFragments(fragments);
    }

    /** 构造方法 - 使用 TabActivity */
    public TabPagerAdapter(TabActivity activity, ArrayList fragments) {
        super(activity.getSupportFragmentManager(), activity.getLifecycle());
        this.itemIds = new ArrayList();
        this.pendingIds = new HashSet();
        setFragments(fragments);
    }

    public final void setFragments(ArrayList list) {
        ArrayList arrayList = this.fragments;
        if (arrayList != null) {
            // The old list object is emptied, not just replaced, so any other holder of that list
            // sees it empty afterwards.
            arrayList.clear();
        }
        this.fragments = list;
        this.itemIds.clear();
        for (int i = 0; i < list.size(); ++i) {
            // For example, fragments with hashCodes 17 and 42 give ids [17, 42], so
            // containsItem(42) is true and getItemId(1) returns 42.
            this.itemIds.add(Long.valueOf((long)((Fragment)list.get(i)).hashCode()));
        }
        // The size may differ from the previous list, so the whole set is reported changed.
        this.notifyDataSetChanged();
    }

    @Override
    public final Fragment createFragment(int position) {
        // Returns the stored instance itself, so a position always maps to the same fragment
        // object.
        return (Fragment) this.fragments.get(position);
    }

    @Override
    public final boolean containsItem(long itemId) {
        return this.itemIds.contains(itemId);
    }

    @Override
    public final long getItemId(int position) {
        return ((Long)this.itemIds.get(position)).longValue();
    }

    @Override
    public final int getItemCount() {
        ArrayList fragments = this.fragments;
        // Reports 0 while no list has been stored.
        return fragments == null ? 0 : fragments.size();
    }
}
