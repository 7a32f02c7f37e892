package constraints;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.callbacks.WorkSpecRecord;

/** Tracks the constraints of scheduled work specs (TaskRunnable kind 10 adds one by id). */
public final class SpecTracker {
    public interface Store {
        WorkSpecRecord find(String id);
    }

    /** Watches the constraints of the specs it was last given. */
    public interface Tracker {
        void replace(List<WorkSpecRecord> specs);
    }

    public static final class Manager {
        public final Store specStore;

        public Manager(Store specStore) {
            this.specStore = specStore;
        }
    }

    public final Manager workManager;
    public final Tracker tracker;
    public final Object lock = new Object();
    public final Map<Object, WorkSpecRecord> trackedById = new HashMap<>();
    public final List<WorkSpecRecord> tracked = new ArrayList<>();

    public SpecTracker(Manager workManager, Tracker tracker) {
        this.workManager = workManager;
        this.tracker = tracker;
    }
}
