/*
 * Checks that WorkSpecProcessor.startWork returns the stored WorkSpec for a work id. It also fills
 * the caller's list with that work's tags and leaves the list untouched for an unknown id.
 */
package androidx.work.impl;

import static org.junit.Assert.*;

import androidx.work.SystemClock;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.model.WorkTag;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** WorkManager's processor starting a work: its tags (through TaggedHolder's tag query) and its spec. */
@RunWith(RobolectricTestRunner.class)
public class ProcessorTagsTest {
    @Test
    public void startingAWorkCollectsItsTagsAndSpec() {
        // Runnable::run serves as the database's executor, so each task runs inline on the test
        // thread.
        WorkDatabase db = WorkDatabase.create(RuntimeEnvironment.getApplication(), Runnable::run, new SystemClock(), true);
        db.workSpecDao().insertWorkSpec(new WorkSpec("w1", "app.SyncWorker"));
        db.workSpecDao().insertWorkSpec(new WorkSpec("w2", "app.UploadWorker"));
        db.workTagDao().insert(new WorkTag("sync", "w1"));
        db.workTagDao().insert(new WorkTag("daily", "w1"));
        // The tag of w2 must not show up in the list for w1.
        db.workTagDao().insert(new WorkTag("upload", "w2"));
        WorkSpecProcessor processor = new WorkSpecProcessor(db);

        ArrayList<String> tags = new ArrayList<>();
        assertEquals("app.SyncWorker", processor.startWork("w1", tags).workerClassName);
        // The lists are compared as sets because the test does not fix the order of the tag query.
        assertEquals(new HashSet<>(Arrays.asList("sync", "daily")), new HashSet<>(tags));

        ArrayList<String> none = new ArrayList<>();
        // An unknown id returns null and adds no tags.
        assertNull(processor.startWork("w3", none));
        assertTrue(none.isEmpty());
        db.close();
    }
}
