package refresh.listener;

/** Paging of a list: the next page, or again from page 1. */
public interface PageLoadListener {
    void incrementCount();

    void resetFriendCount();
}
