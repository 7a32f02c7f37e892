/*
 * Binds BillPageListener to AllFragment with direction 0. The adapter and page counter the base
 * class works on are that fragment's fields, so the fragment holds the paging state.
 */
package listener;

import com.chat.redenvelop.fragment.AllFragment;

import adapter.BillAdapter;

/** Loads the wallet records of AllFragment (direction 0). */
public final class AllLoadListener extends BillPageListener {
    private final AllFragment tab;

    public AllLoadListener(AllFragment tab) {
        super(tab, 0);
        this.tab = tab;
    }

    @Override
    BillAdapter adapter() {
        return tab.adapter;
    }

    @Override
    int page() {
        return tab.page;
    }

    @Override
    void setPage(int page) {
        tab.page = page;
    }
}
