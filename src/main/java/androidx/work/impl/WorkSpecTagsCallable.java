/*
 * Loads a work spec's tags and the spec itself from the processor's database in one call,
 * appending the tags to the caller's list and returning the spec found for the id.
 */
package androidx.work.impl;

import app.callbacks.TaggedHolder;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class WorkSpecTagsCallable implements Callable {
    public final WorkSpecProcessor processor;
    public final ArrayList tags;
    public final String workSpecId;

    public WorkSpecTagsCallable(WorkSpecProcessor owner, ArrayList output, String workSpecId) {
        this.processor = owner;
        this.tags = output;
        this.workSpecId = workSpecId;
    }

    @Override
    public final Object call() {
        WorkDatabase workDatabase = this.processor.database;
        TaggedHolder tagHolder = new TaggedHolder((WorkDatabase_Impl) workDatabase);
        String workSpecId = this.workSpecId;
        this.tags.addAll(tagHolder.getTagsForWorkSpec(workSpecId));
        // The tags are appended before this lookup, so the list has already grown even if the
        // lookup then fails.
        return workDatabase.workSpecDao().getWorkSpec(workSpecId);
    }
}
