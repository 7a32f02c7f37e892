package androidx.work.impl;

import app.callbacks.TaggedHolder;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Collects a work spec's tags into a caller's list and returns its lookup result.
 */
public final class g_2 implements Callable {
    public final h_2 a;
    public final ArrayList b;
    public final String c;

    public g_2(h_2 owner, ArrayList output, String workSpecId) {
        this.a = owner;
        this.b = output;
        this.c = workSpecId;
    }

    @Override
    public final Object call() {
        WorkDatabase workDatabase = this.a.e;
        TaggedHolder tagHolder = new TaggedHolder((WorkDatabase_Impl) workDatabase);
        String workSpecId = this.c;
        // Tags are appended into the caller's list, which is filled only after call runs.
        this.b.addAll(tagHolder.getTagsForWorkSpec(workSpecId));
        return workDatabase.workSpecDao().getWorkSpec(workSpecId);
    }
}
