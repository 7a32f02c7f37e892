package refresh;

/** Load more of a paged list, or load it again from page 1. */
public interface RefreshListener {
    void onLoadMore();

    void resetAndLoad();
}
