package binding;

import androidx.recyclerview.widget.RecyclerView;

/** Views of a member pick screen: its list, and whether scrolling to its end loads more (refreshLayout). */
public class MemberPickBinding {
    public final RecyclerView list;
    public final LoadMore refreshLayout = new LoadMore();

    public static final class LoadMore {
        public boolean enabled = true;

        public void setEnableLoadMore(boolean enabled) {
            this.enabled = enabled;
        }
    }

    /** onLoadMore runs when the list is scrolled to its end while loading more is on. */
    public MemberPickBinding(RecyclerView list, Runnable onLoadMore) {
        this.list = list;
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (dy > 0 && refreshLayout.enabled && !rv.canScrollVertically(1)) onLoadMore.run();
            }
        });
    }
}
