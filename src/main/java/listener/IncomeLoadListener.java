/*
 * Binds BillPageListener to IncomeFragment with direction 1, using that fragment's adapter field
 * and page counter as the paging state the base class reads and advances.
 */
package listener;

import com.chat.redenvelop.fragment.IncomeFragment;

import adapter.BillAdapter;

/** Loads the wallet records of IncomeFragment (direction 1). */
public final class IncomeLoadListener extends BillPageListener {
    private final IncomeFragment tab;

    public IncomeLoadListener(IncomeFragment tab) {
        super(tab, 1);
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
