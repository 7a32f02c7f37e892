/*
 * Runs the DownloadManager singleton against a stub file server. An anonymous FileDetailActivity
 * is registered as a listener for each test and removed afterwards. It keeps the latest status in
 * downloadStatus and appends every status to statuses. download starts or resumes a file, then
 * waits until that screen holds a completed or failed status for the returned id. The tests cover
 * a fresh download, a resume from a partial file and a missing file.
 */
package app.download;

import static org.junit.Assert.*;

import com.chat.uikit.chat.FileDetailActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.api.TestServer;
import stub.files.FileServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    private final FileServer files = new FileServer();
    private final DownloadManager manager = DownloadManager.getInstance();
    /**
     * Copy-on-write, because statuses are added from the download side while the test thread
     * streams the list.
     */
    private final List<DownloadStatus2> statuses = new CopyOnWriteArrayList<>();
    private final FileDetailActivity screen = new FileDetailActivity() {
        @Override
        public void onDownloadStatusChanged(DownloadStatus2 status) {
            downloadStatus = status;
            statuses.add(status);
        }
    };

    /**
     * The listener is added after the server starts and removed in tearDown. Without the removal,
     * the shared manager would keep calling a finished test's screen.
     */
    @Before
    public void setUp() throws Exception {
        files.start();
        ((List) manager.listeners).add(screen);
    }

    @After
    public void tearDown() {
        ((List) manager.listeners).remove(screen);
        files.stop();
    }

    /**
     * Fills the buffer with (i * 31) cast to a byte. Neighbouring bytes then differ, so content
     * written at a wrong offset fails the byte comparison.
     */
    private static byte[] bytes(int n) {
        byte[] b = new byte[n];
        for (int i = 0; i < n; i++) b[i] = (byte) (i * 31);
        return b;
    }

    private DownloadStatus2 download(String name, long size) throws Exception {
        int id = manager.startOrResumeDownload(files.url(name), "doc", name, size);
        // Ends only on a terminal status. A pending or running status keeps the wait going.
        TestServer.await(() -> screen.downloadStatus instanceof CompletedStatus || screen.downloadStatus instanceof DownloadError);
        assertEquals(id, screen.downloadStatus.id);
        return screen.downloadStatus;
    }

    @Test
    public void aFileMessageIsDownloadedAndShownAsDownloaded() throws Exception {
        byte[] data = bytes(50_000);
        files.files.put("report.pdf", data);
        // Removes any copy left by an earlier run so the download starts from zero.
        new File(manager.getDownloadDir("doc"), "report.pdf").delete();
        assertFalse(manager.isFileDownloaded(data.length, "doc", "report.pdf"));

        CompletedStatus done = (CompletedStatus) download("report.pdf", data.length);

        // The first status reported is pending, and some running status reports all 50,000 bytes.
        assertTrue(statuses.get(0) instanceof PendingStatus);
        assertTrue(statuses.stream().anyMatch(s -> s instanceof RunningStatus && ((RunningStatus) s).downloadedBytes == data.length));
        assertEquals(data.length, done.size);
        assertArrayEquals(data, Files.readAllBytes(new File(done.path).toPath()));
        // The file lands under the manager's "doc" download directory with the message's name.
        assertEquals(new File(manager.getDownloadDir("doc"), "report.pdf").getPath(), done.path);
        assertTrue(manager.isFileDownloaded(data.length, "doc", "report.pdf"));
        // a size that differs from the message's means the file is not the one expected
        assertFalse(manager.isFileDownloaded(data.length + 1, "doc", "report.pdf"));
    }

    @Test
    public void aPartlyDownloadedFileResumesWhereItStopped() throws Exception {
        byte[] data = bytes(30_000);
        files.files.put("clip.mp4", data);
        File partial = new File(manager.getDownloadDir("doc"), "clip.mp4");
        // Leaves the first 12,000 of 30,000 bytes on disk, which isDownloaded must not count as
        // complete.
        Files.write(partial.toPath(), Arrays.copyOf(data, 12_000));
        assertFalse(manager.isFileDownloaded(data.length, "doc", "clip.mp4"));

        download("clip.mp4", data.length);

        // Exactly one ranged request was made, starting at the size of the partial file, and the
        // rest was appended to the same file.
        assertEquals(Arrays.asList("bytes=12000-"), files.ranges);
        assertArrayEquals(data, Files.readAllBytes(partial.toPath()));
        assertTrue(manager.isFileDownloaded(data.length, "doc", "clip.mp4"));
    }

    @Test
    public void aFileTheHostDoesNotHaveReportsAnError() throws Exception {
        new File(manager.getDownloadDir("doc"), "gone.zip").delete();
        // The stub server has no "gone.zip", so it answers 404 and the download ends in an error.
        DownloadError error = (DownloadError) download("gone.zip", 10);
        assertEquals("HTTP 404", error.message);
        // A failed download drops its entry from entryMap.
        assertFalse(((java.util.Map) manager.entryMap).containsKey(error.id));
        assertFalse(manager.isFileDownloaded(10, "doc", "gone.zip"));
    }
}
