package app.trackers;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import app.constraints.StateListener;
import app.tasks.DispatchTask;

/** Tracks one device state (a constraint) and tells its listeners on the main thread when it changes. */
public class StateTracker {
    public Object currentState;
    public final List<StateListener> listeners = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public void setState(Object state) {
        if (state == null ? currentState == null : state.equals(currentState)) return;
        currentState = state;
        main.post(new DispatchTask(7, new ArrayList<>(listeners), this));
    }
}
