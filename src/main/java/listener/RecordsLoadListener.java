/*
 * On a load-more request, advances the fragment's page counter and then has the fragment fetch
 * data with requestData. The increment comes first so that requestData sees the new page.
 */
package listener;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chat.redenvelop.fragment.EnvelopeRecordsFragment;

/** Loads the next page of red-packet records (kind 0 received, 1 sent). */
public final class RecordsLoadListener implements OnLoadMoreListener {
    public final EnvelopeRecordsFragment fragment;
    public final int kind;

    public RecordsLoadListener(EnvelopeRecordsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onLoadMore() {
        fragment.page++;
        fragment.requestData();
    }
}
