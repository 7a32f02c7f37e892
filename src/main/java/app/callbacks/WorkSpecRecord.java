package app.callbacks;

import androidx.work.Constraints;

/** A scheduled work's spec: its id, c the worker's class name, its generation and constraints. */
public final class WorkSpecRecord {
    public final String id;
    public final String c;
    public int generation;
    public Constraints constraints = Constraints.NONE;

    public WorkSpecRecord(String id, String workerClassName) {
        this.id = id;
        this.c = workerClassName;
    }

    public boolean hasConstraints() {
        return !Constraints.NONE.equals(constraints);
    }
}
