/*
 * Binds BillPageListener to ExpenditureFragment with direction -1, using that fragment's adapter
 * field and page counter as the paging state the base class reads and advances.
 */
package listener;

import com.chat.redenvelop.fragment.ExpenditureFragment;

import adapter.BillAdapter;

/** Loads the wallet records of ExpenditureFragment (direction -1). */
public final class ExpenditureLoadListener extends BillPageListener {
    private final ExpenditureFragment tab;

    public ExpenditureLoadListener(ExpenditureFragment tab) {
        super(tab, -1);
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
