/*
 * Pages through bill records for one tab. onLoadMore raises the page number held by the subclass's
 * fragment and asks RedPacketApiHolder.client for that page in this listener's direction, passing
 * itself as the callback. onBillResult then either marks the load-more as failed or hands the
 * page's list to BillAdapter.showPage. Subclasses only say where the adapter and page number live.
 */
package listener;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chat.redenvelop.BillDetailActivity;
import com.chat.redenvelop.model.Bill;
import com.chat.redenvelop.model.BillMultiItem;

import java.util.ArrayList;

import adapter.BillAdapter;
import app.bill.BillCallback;
import app.redpacket.RedPacketApiHolder;

/**
 * The wallet records of one direction (0 all, 1 income, -1 expenditure) in a bills tab, page by
 * page; a tap on a record opens its details.
 */
public abstract class BillPageListener implements OnLoadMoreListener, OnItemClickListener, BillCallback {
    public final Fragment fragment;
    public final int direction;

    BillPageListener(Fragment fragment, int direction) {
        this.fragment = fragment;
        this.direction = direction;
    }

    abstract BillAdapter adapter();

    abstract int page();

    abstract void setPage(int page);

    @Override
    public void onLoadMore() {
        // The page is raised before the request: page 1 becomes 2, and page() is read again so
        // page 2 is requested.
        setPage(page() + 1);
        RedPacketApiHolder.client.getBills(direction, page(), this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        Intent intent = new Intent(fragment.requireActivity(), BillDetailActivity.class);
        // The row at position must hold a Bill; any other item type makes this cast throw.
        intent.putExtra("bill", (Bill) adapter.getData().get(position));
        fragment.startActivity(intent);
    }

    @Override
    public void onBillResult(int code, BillMultiItem result) {
        // A result that arrives after the fragment's view is gone is dropped, so no adapter of a
        // destroyed view is touched.
        if (fragment.getView() == null) return;
        // Any status other than 200, or a missing result, counts as a failed load; a null list in
        // a good result is shown as an empty page.
        if (code != 200 || result == null) {
            adapter().getLoadMoreModule().loadMoreFail();
            return;
        }
        BillAdapter.showPage(adapter(), page(), result.list == null ? new ArrayList<>() : result.list);
    }
}
