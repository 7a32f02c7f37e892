package l4;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;

/**
 * A list's load-more footer (BRVAH's load-more module): loadMoreStatus its status, adapter its
 * adapter, loadMoreListener the listener that loads the next page, footerPosition() the footer's position.
 */
public final class LoadMoreFooter {
    public final Adapter adapter;
    public LoadMoreStatus loadMoreStatus = LoadMoreStatus.Complete;
    public OnLoadMoreListener loadMoreListener;

    public LoadMoreFooter(BaseQuickAdapter<?, ?> adapter) {
        this.adapter = new Adapter(adapter);
    }

    public int footerPosition() {
        return adapter.adapter.getItemCount() - 1;
    }

    /** The adapter: recyclerView the list it is shown in (null before it is attached). */
    public static final class Adapter {
        public final BaseQuickAdapter<?, ?> adapter;

        Adapter(BaseQuickAdapter<?, ?> adapter) {
            this.adapter = adapter;
        }

        public RecyclerView getRecyclerView() {
            return adapter.getRecyclerViewOrNull();
        }

        public void notifyItemChanged(int position) {
            adapter.notifyItemChanged(position);
        }
    }
}
