package androidx.work.impl;

import androidx.work.impl.model.WorkSpec;

import java.util.ArrayList;

/** WorkManager's Processor as kept here: database is the one whose work it starts. */
public class WorkSpecProcessor {
    public final WorkDatabase database;

    public WorkSpecProcessor(WorkDatabase database) {
        this.database = database;
    }

    /** In one transaction, adds the work's tags to tags and gives its spec (null when unknown). */
    public WorkSpec startWork(String workSpecId, ArrayList<String> tags) {
        return (WorkSpec) database.runInTransaction(new WorkSpecTagsCallable(this, tags, workSpecId));
    }
}
