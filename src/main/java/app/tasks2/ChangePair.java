package app.tasks2;

import androidx.recyclerview.widget.RecyclerView;

/** The old and new holder of a changed item. */
public final class ChangePair {
    public final RecyclerView.ViewHolder oldHolder;
    public final RecyclerView.ViewHolder newHolder;

    public ChangePair(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder) {
        this.oldHolder = oldHolder;
        this.newHolder = newHolder;
    }
}
