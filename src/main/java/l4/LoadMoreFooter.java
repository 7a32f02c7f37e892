package l4;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;

/**
 * A list's load-more footer (BRVAH's load-more module) under its short name: d its status, a its
 * adapter, b the listener that loads the next page, c() the footer's position.
 */
public final class LoadMoreFooter {
    public final Adapter a;
    public LoadMoreStatus d = LoadMoreStatus.Complete;
    public OnLoadMoreListener b;

    public LoadMoreFooter(BaseQuickAdapter<?, ?> adapter) {
        a = new Adapter(adapter);
    }

    public int c() {
        return a.adapter.getItemCount() - 1;
    }

    /** The adapter: k the list it is shown in (null before it is attached). */
    public static final class Adapter {
        public final BaseQuickAdapter<?, ?> adapter;

        Adapter(BaseQuickAdapter<?, ?> adapter) {
            this.adapter = adapter;
        }

        public RecyclerView getK() {
            return adapter.getRecyclerViewOrNull();
        }

        public void notifyItemChanged(int position) {
            adapter.notifyItemChanged(position);
        }
    }
}
