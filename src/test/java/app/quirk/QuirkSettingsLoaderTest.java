/*
 * Robolectric tests of QuirkSettingsLoader, a holder of static helpers with unrelated jobs. Its
 * helpers read CameraX quirk settings from a metadata bundle and load quirk classes by name.
 * Others divide integers under a RoundingMode and ask a list of Glide header parsers for an image
 * type or orientation. The rest look up a download's status in the shared request queue, cache a
 * framework database wrapper per SQLiteDatabase and normalize text.
 */
package app.quirk;

import static org.junit.Assert.*;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import androidx.camera.core.impl.Quirk;
import androidx.camera.core.impl.QuirkSettings;
import androidx.sqlite.db.framework.FrameworkDatabase;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.downloader.Status;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.math.RoundingMode;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dbref.RefHolder;
import downloads.RequestQueue;
import imageheader.HeaderParser;
import requests.DownloadTask;

@RunWith(RobolectricTestRunner.class)
public class QuirkSettingsLoaderTest {
    /**
     * An empty quirk, used as the only valid class name in the lookup test.
     */
    public static class TestQuirk implements Quirk {
    }

    /**
     * A short image header that the parsers are expected to report as PNG.
     */
    private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0, 0, 13, 'I', 'H', 'D', 'R'};

    @Test
    public void quirkSettingsFromMetadata() {
        Bundle b = new Bundle();
        b.putBoolean("androidx.camera.core.quirks.DEFAULT_QUIRK_ENABLED", false);
        // The integer -1 for the force-disabled entry leaves that set empty instead of failing.
        b.putInt("androidx.camera.core.quirks.FORCE_DISABLED", -1);
        QuirkSettings s = QuirkSettingsLoader.loadQuirkSettings(RuntimeEnvironment.getApplication(), b);
        assertFalse(s.isEnabledWhenDeviceHasQuirk());
        assertTrue(s.getForceEnabledQuirks().isEmpty() && s.getForceDisabledQuirks().isEmpty());
        // Names that are not Quirk classes, or that cannot be loaded, are dropped, leaving only
        // TestQuirk.
        assertEquals(Collections.singleton(TestQuirk.class), QuirkSettingsLoader.loadQuirkClasses(
                new String[]{TestQuirk.class.getName(), "java.lang.String", "no.such.Quirk"}));
    }

    @Test
    public void divideRoundsByMode() {
        // 7/2 is 3.5: HALF_UP and HALF_EVEN both give 4, since 4 is even; 5/2 is 2.5, and
        // HALF_EVEN picks 2.
        assertEquals(4, QuirkSettingsLoader.divide(7, 2, RoundingMode.HALF_UP));
        assertEquals(4, QuirkSettingsLoader.divide(7, 2, RoundingMode.HALF_EVEN));
        assertEquals(2, QuirkSettingsLoader.divide(5, 2, RoundingMode.HALF_EVEN));
        // For -7/2 = -3.5, FLOOR goes down to -4 and CEILING up to -3.
        assertEquals(-4, QuirkSettingsLoader.divide(-7, 2, RoundingMode.FLOOR));
        assertEquals(-3, QuirkSettingsLoader.divide(-7, 2, RoundingMode.CEILING));
        try {
            // UNNECESSARY on an inexact quotient must throw ArithmeticException.
            QuirkSettingsLoader.divide(7, 2, RoundingMode.UNNECESSARY);
            fail();
        } catch (ArithmeticException expected) {
        }
    }

    @Test
    public void imageTypeAndOrientationFromTheFirstParserThatKnows() throws Exception {
        ArrayList<HeaderParser> parsers = new ArrayList<>(Arrays.asList(new HeaderParser(), new HeaderParser()));
        // a stream without mark support gets wrapped, and each parser starts at byte 0
        FilterInputStream noMark = new FilterInputStream(new ByteArrayInputStream(PNG)) {
            @Override
            public boolean markSupported() {
                return false;
            }
        };
        assertEquals(ImageType.PNG, QuirkSettingsLoader.getTypeFromStream(parsers, noMark, new LruArrayPool()));
        // A header without orientation data yields -1.
        assertEquals(-1, QuirkSettingsLoader.getOrientation(parsers, new ByteArrayInputStream(PNG), new LruArrayPool()));
        ByteBuffer buffer = ByteBuffer.wrap(PNG);
        assertEquals(ImageType.PNG, QuirkSettingsLoader.getTypeFromBuffer(parsers, buffer));
        // Reading the type from a buffer must leave its position at 0, so later readers still see
        // the whole buffer.
        assertEquals(0, buffer.position());
        // A null stream gives UNKNOWN instead of throwing.
        assertEquals(ImageType.UNKNOWN, QuirkSettingsLoader.getTypeFromStream(parsers, null, null));
    }

    @Test
    public void downloadStatusAndCachedDatabase() {
        DownloadTask task = new DownloadTask(5);
        task.status = Status.RUNNING;
        // The status is read from the queue's activeRequests map by download id; an id with no
        // entry gives UNKNOWN.
        RequestQueue.getInstance().activeRequests.put(5, task);
        assertEquals(Status.RUNNING, QuirkSettingsLoader.getStatus(5));
        assertEquals(Status.UNKNOWN, QuirkSettingsLoader.getStatus(6));

        SQLiteDatabase db = SQLiteDatabase.create(null);
        RefHolder holder = new RefHolder();
        // The holder caches one wrapper per SQLiteDatabase: the same database returns the same
        // wrapper, and a different database gets a new one.
        FrameworkDatabase first = QuirkSettingsLoader.getDatabase(holder, db);
        assertSame(first, QuirkSettingsLoader.getDatabase(holder, db));
        assertNotSame(first, QuirkSettingsLoader.getDatabase(holder, SQLiteDatabase.create(null)));
        // Normalizing trims the surrounding whitespace and lowercases the text.
        assertEquals("abc", QuirkSettingsLoader.normalize("  ABC \n"));
    }
}
