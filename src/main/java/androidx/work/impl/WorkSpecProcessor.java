package androidx.work.impl;

import androidx.work.impl.model.WorkSpec;

import java.util.ArrayList;

/** WorkManager's Processor under its short name: e is the database whose work it starts. */
public class h_2 {
    public final WorkDatabase e;

    public h_2(WorkDatabase database) {
        this.e = database;
    }

    /** In one transaction, adds the work's tags to tags and gives its spec (null when unknown). */
    public WorkSpec startWork(String workSpecId, ArrayList<String> tags) {
        return (WorkSpec) e.runInTransaction(new WorkSpecTagsCallable(this, tags, workSpecId));
    }
}
