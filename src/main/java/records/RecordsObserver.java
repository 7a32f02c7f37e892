/*
 * Receives a copied page of red packet records from an RxJava Single and passes it to the bill
 * adapter with the fragment's current page number. A failure marks the adapter's load-more as
 * failed.
 */
package records;

import adapter.BillAdapter;
import com.chat.redenvelop.fragment.EnvelopeRecordsFragment;
import com.chat.redenvelop.model.EnvelopeDetail;

import java.util.List;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

/** Shows a page of received red packets: page 1 replaces the rows, later pages add to them. */
public final class RecordsObserver implements SingleObserver<List<EnvelopeDetail>> {
    public final EnvelopeRecordsFragment fragment;

    public RecordsObserver(EnvelopeRecordsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onSuccess(List<EnvelopeDetail> rows) {
        BillAdapter.showPage(fragment.zeroTypeAdapter, fragment.page, rows);
    }

    @Override
    public void onError(Throwable e) {
        // Ends the load-more in its failed state and leaves the rows unchanged.
        fragment.zeroTypeAdapter.getLoadMoreModule().loadMoreFail();
    }
}
