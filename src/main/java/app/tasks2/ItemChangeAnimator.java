package app.tasks2;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/** An item animator whose changes end at once (TaskRunnable kind 20 runs a pending list of ChangePairs). */
public class ItemChangeAnimator extends DefaultItemAnimator {
    public final ArrayList<RecyclerView.ViewHolder> runningChanges = new ArrayList<>();
    public final ArrayList<ArrayList<ChangePair>> pendingChangeLists = new ArrayList<>();
    public long changeDuration = getChangeDuration();

    public void dispatchChangeFinished(RecyclerView.ViewHolder holder) {
        dispatchAnimationFinished(holder);
    }

    /** Tells the listeners when no change is left. */
    public void finishIfDone() {
        if (runningChanges.isEmpty() && pendingChangeLists.isEmpty() && !isRunning()) dispatchAnimationsFinished();
    }
}
