/*
 * Tests TaskDispatcher, whose constructors give it different roles: a polynomial over the PDF417
 * modular field, a grouped map keyed by PooledKey, a table of write locks held in its primary
 * field, and a sticker database helper whose secondary field is the SQLite database. The last two
 * tests run Downloader against MockWebServer. They check that a finished download writes and
 * reports the file, and that each kind of failure is reported once, leaves no file and empties the
 * task list.
 */
package app.chat.handlers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Looper;

import com.bumptech.glide.load.engine.bitmap_recycle.PooledKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import download.DownloadTask;
import download.Downloader;
import ecc.ModularField;
import locks.WriteLock;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class TaskDispatcherTest {
    private static TaskDispatcher poly(int... c) {
        // Coefficients run from the highest degree down, so poly(1, 2) is x + 2.
        return new TaskDispatcher(ModularField.PDF417, c);
    }

    @Test
    public void polynomialsOverGf929() {
        // (x + 2)(x + 3) = x^2 + 5x + 6; at x = 2 that gives 4 + 10 + 6 = 20, and at x = 1 it
        // gives 12.
        TaskDispatcher p = poly(1, 2).multiply(poly(1, 3));
        assertEquals("x^2 + 5x + 6", p.toString());
        assertEquals(4 + 10 + 6, p.evaluate(2));
        assertEquals(12, p.evaluate(1));
        assertTrue(p.subtract(p).isZero());
        // Leading zero coefficients are dropped, so 0, 0, 3, 5 is 3x + 5 with degree 1.
        assertEquals(1, poly(0, 0, 3, 5).getDegree());
        // 1 minus 2 wraps to 928, so subtraction is done modulo 929.
        assertEquals(928, poly(1).subtract(poly(2)).getCoefficient(0));
    }

    /**
     * Counts how often the map offers the key back; the test expects k1 to be offered at least
     * twice across its two puts and one take.
     */
    private static final class Key implements PooledKey {
        int offered;

        public void offer() {
            offered++;
        }
    }

    @Test
    public void groupedMapGivesTheLeastRecentlyAskedKeyFirst() {
        TaskDispatcher map = new TaskDispatcher(3);
        Key k1 = new Key();
        Key k2 = new Key();
        map.put(k1, "a");
        map.put(k2, "b");
        // A second put under k1 adds c to k1's group and does not replace a; takeFromKey returns
        // the newest value, c, and a stays behind.
        map.put(k1, "c");
        assertEquals("c", map.takeFromKey(k1));
        // takeFromKey made k1 the most recently asked key, so take serves k2's b first, then k1's
        // remaining a, and null once the map is empty.
        assertEquals("b", map.take());
        assertEquals("a", map.take());
        assertNull(map.take());
        assertTrue(k1.offered >= 2);
    }

    @Test
    public void writeLocksAreFreedOnLastRelease() {
        TaskDispatcher locks = new TaskDispatcher(10);
        WriteLock lock = new WriteLock();
        lock.interestedThreads = 2;
        // The lock is taken twice, once for each of the two interested threads that release below.
        lock.lock.lock();
        lock.lock.lock();
        ((HashMap<String, Object>) locks.primary).put("k", lock);
        locks.release("k");
        assertTrue(((HashMap<?, ?>) locks.primary).containsKey("k"));
        // The first release leaves the entry in place for the other interested thread; the second
        // removes it. A third release on the missing key is expected to throw
        // NullPointerException.
        locks.release("k");
        assertFalse(((HashMap<?, ?>) locks.primary).containsKey("k"));
        assertThrows(NullPointerException.class, () -> locks.release("k"));
    }

    @Test
    public void stickerDatabaseUpdatesOnlyExistingRows() {
        TaskDispatcher db = TaskDispatcher.getInstance(RuntimeEnvironment.getApplication(), "sticker_test");
        ContentValues v = new ContentValues();
        v.put("emoji_url", "u2");
        // With no matching row the update reports false. After a row with emoji_id e1 is inserted
        // it reports true, and after close it reports false rather than throwing.
        assertFalse(db.updateRows("sticker_tab", v, "emoji_id=?", new String[]{"e1"}));
        ContentValues row = new ContentValues();
        row.put("emoji_id", "e1");
        ((android.database.sqlite.SQLiteDatabase) db.secondary).insert("sticker_tab", null, row);
        assertTrue(db.updateRows("sticker_tab", v, "emoji_id=?", new String[]{"e1"}));
        db.close();
        assertFalse(db.updateRows("sticker_tab", v, null, null));
    }

    @Test
    public void downloadWritesTheFileAndTellsTheEnd() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            // The 300 ms body delay keeps the task in the task map long enough to be fetched on
            // the line after download starts.
            server.enqueue(new MockResponse().setBody("file body").setBodyDelay(300, TimeUnit.MILLISECONDS));
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dl.txt");
            File[] done = {null};
            Downloader downloader = new Downloader();
            downloader.download(server.url("/f").toString(), file, null, f -> {
                done[0] = f;
                return null;
            }, null);
            DownloadTask task = downloader.getTasks().getValue().get(server.url("/f").toString());
            long end = System.currentTimeMillis() + 10000;
            while (done[0] == null && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idle();
            assertEquals(file, done[0]);
            assertArrayEquals("file body".getBytes(), Files.readAllBytes(file.toPath()));
            // A finished task leaves the task map, and its output stream is closed, so writing to
            // it must throw IOException.
            assertTrue(downloader.getTasks().getValue().isEmpty());
            assertThrows(IOException.class, () -> task.outputStream.write(0));
        }
    }

    @Test
    public void aFailedDownloadIsToldAndLeavesNoFile() throws Exception {
        try (MockWebServer server = new MockWebServer(); MockWebServer gone = new MockWebServer()) {
            server.enqueue(new MockResponse().setResponseCode(404));
            // The second response sends 200,000 zero bytes and drops the connection partway
            // through the body.
            server.enqueue(new MockResponse().setBody(new Buffer().write(new byte[200_000]))
                    .setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY));
            gone.start();
            String goneUrl = gone.url("/f").toString();
            // The server is started only to obtain a URL and is then shut down, so connecting to
            // that URL is refused.
            gone.shutdown();
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "failed.txt");
            Downloader downloader = new Downloader();
            // a missing file, a body cut short, no server
            for (String url : new String[]{server.url("/f").toString(), server.url("/f").toString(), goneUrl}) {
                List<String> failed = new ArrayList<>();
                downloader.download(url, file, null, null, m -> {
                    failed.add(m);
                    return null;
                });
                long end = System.currentTimeMillis() + 10000;
                while (failed.isEmpty() && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idle();
                // Every failure must be reported exactly once, delete any partly written file and
                // leave no task behind, including the cut-off body after bytes were received.
                assertEquals(1, failed.size());
                assertFalse(file.exists());
                assertTrue(downloader.getTasks().getValue().isEmpty());
            }
        }
    }
}
