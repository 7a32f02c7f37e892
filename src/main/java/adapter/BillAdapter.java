package adapter;

import android.text.format.DateFormat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.DataListAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.redenvelop.R;
import com.chat.redenvelop.model.Bill;

import java.util.List;

import app.callback3.AppCallbackHandler;

/** The wallet records of a bills tab: what each was, when, and the signed amount. */
public class BillAdapter extends DataListAdapter<Bill, BaseViewHolder> implements LoadMoreModule {
    /** Rows of one page of PAGE_SIZE. */
    public static final int PAGE_SIZE = 20;

    public BillAdapter() {
        super(R.layout.item_bill_item, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, Bill bill) {
        int title = "SEND".equals(bill.type) ? R.string.bill_send
                : "REFUND".equals(bill.type) ? R.string.bill_refund : R.string.bill_claim;
        holder.setText(R.id.billTitleTv, title);
        holder.setText(R.id.billTimeTv, DateFormat.format("yyyy-MM-dd HH:mm", bill.created_at));
        holder.setText(R.id.billAmountTv, (bill.amount > 0 ? "+" : "") + yuan(bill.amount));
    }

    /** Cents as yuan with two decimals. */
    public static String yuan(long cents) {
        return AppCallbackHandler.getInstance().formatDouble(cents / 100.0);
    }

    /**
     * Shows a page of rows: page 1 replaces them, later pages add to them. A short page ends the
     * loading of more.
     */
    public static <T> void showPage(BaseQuickAdapter<T, ?> adapter, int page, List<T> rows) {
        if (page == 1) adapter.setList(rows);
        else adapter.addData(rows);
        if (rows.size() < PAGE_SIZE) adapter.getLoadMoreModule().loadMoreEnd(false);
        else adapter.getLoadMoreModule().loadMoreComplete();
    }
}
