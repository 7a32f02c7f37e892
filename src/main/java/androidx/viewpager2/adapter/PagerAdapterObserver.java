/*
 * Listens to a RecyclerView adapter and answers every kind of change by calling populateTabs on
 * the held engine, ignoring positions and counts. Covered changes are the whole data set, a range
 * changed with or without a payload, and items inserted, removed or moved.
 */
package androidx.viewpager2.adapter;

import androidx.recyclerview.widget.RecyclerView;

import app.tabs2.ExoVideoPlayerEngine;

/** The tab mediator's pager-adapter observer: any change rebuilds the tabs. */
public final class PagerAdapterObserver extends RecyclerView.AdapterDataObserver {
    private final ExoVideoPlayerEngine mediator;

    public PagerAdapterObserver(ExoVideoPlayerEngine mediator, int kind) {
        this.mediator = mediator;
    }

    @Override
    public void onChanged() {
        mediator.populateTabs();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        mediator.populateTabs();
    }

    /**
     * Without this override the base class would forward to the two-argument form, which also
     * rebuilds; either route ends in one populateTabs call.
     */
    @Override
    public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        mediator.populateTabs();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        mediator.populateTabs();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        mediator.populateTabs();
    }

    /**
     * A move, for example one item from position 2 to 0, still triggers a full populateTabs call
     * rather than shifting a single tab.
     */
    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        mediator.populateTabs();
    }
}
