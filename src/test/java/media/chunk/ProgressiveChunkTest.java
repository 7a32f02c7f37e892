/*
 * Checks a progressive chunk that loads a whole subtitle file as one sample into the track output
 * registered for its track type. A data source that breaks after 1400 bytes on its first open
 * forces one failed load and then a resumed one. Sink records the format, bytes and sample
 * metadata written to each output. Source serves the file from the requested position and logs
 * every open, so the test can check where the resumed load started and that the output holds every
 * byte exactly once.
 */
package media.chunk;

import static org.junit.Assert.*;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.FormatWrapper;
import com.google.android.exoplayer2.upstream.DataReader;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.callbacks.TaggedHolder;
import source.Track;

/** A subtitle file loaded as one sample chunk, into the track output of its type, resuming after a failed read. */
@RunWith(RobolectricTestRunner.class)
public class ProgressiveChunkTest {
    /**
     * Keeps the last format, every byte written through the reader variant of sampleData, and each
     * sample's time, flags and size as text.
     */
    static final class Sink extends Track {
        Format format;
        final ByteArrayOutputStream data = new ByteArrayOutputStream();
        final List<String> samples = new ArrayList<>();

        @Override public void format(Format format) { this.format = format; }
        @Override public int sampleData(DataReader input, int length, boolean allowEnd, int part) throws IOException {
            // Reads at most 1000 bytes per call and writes only positive counts, so an
            // end-of-input result is returned without touching the buffer.
            byte[] b = new byte[1000];
            int n = input.read(b, 0, Math.min(length, b.length));
            if (n > 0) data.write(b, 0, n);
            return n;
        }
        @Override public void sampleData(ParsableByteArray d, int length, int part) {}
        @Override public void sampleMetadata(long timeUs, int flags, int size, int offset, CryptoData c) { samples.add(timeUs + " " + flags + " " + size); }
    }

    /** Serves the bytes from the asked position; the first open breaks after failAfter bytes. */
    static final class Source implements DataSource {
        final byte[] bytes;
        /**
         * failAfter counts bytes from the current open; position is the next byte to serve and
         * read is the number of bytes served since the open.
         */
        int failAfter, position, read;
        final List<Long> opened = new ArrayList<>();
        Source(byte[] bytes, int failAfter) { this.bytes = bytes; this.failAfter = failAfter; }
        @Override public void addTransferListener(TransferListener l) {}
        /**
         * Each open records its start position and resets the per-open counter, and reports the
         * remaining length.
         */
        @Override public long open(DataSpec spec) { opened.add(spec.position); position = (int) spec.position; read = 0; return bytes.length - position; }
        @Override public int read(byte[] buffer, int offset, int length) throws IOException {
            // Failing only once, by setting failAfter to -1, lets the second open read to the end.
            if (failAfter >= 0 && read >= failAfter) { failAfter = -1; throw new IOException("connection reset"); }
            if (position == bytes.length) return C.RESULT_END_OF_INPUT;
            // At most 700 bytes per read: on the first open two reads give 700 + 700 = 1400 bytes,
            // and the third read throws.
            int n = Math.min(length, Math.min(bytes.length - position, 700));
            System.arraycopy(bytes, position, buffer, offset, n);
            position += n;
            read += n;
            return n;
        }
        @Override public Uri getUri() { return Uri.EMPTY; }
        @Override public void close() {}
    }

    @Test
    public void theWholeFileBecomesOneKeyFrameSampleOfItsTrackAndAFailedLoadResumes() throws Exception {
        byte[] bytes = new byte[3000];
        // Each byte holds its own index modulo 256, so a gap or a repeated byte in the output
        // would break the comparison at the end.
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) i;
        Source source = new Source(bytes, 1400);
        FormatWrapper format = new FormatWrapper(new Format.Builder().setSampleMimeType("text/vtt").build());
        ProgressiveChunk chunk = new ProgressiveChunk(source, new DataSpec(Uri.parse("http://media/sub.vtt")), format,
                0, null, 5_000_000, 9_000_000, 0, C.TRACK_TYPE_TEXT, format);
        Sink video = new Sink(), text = new Sink();
        // A pending offset of 40 is set so the test can see the failed load clear it.
        text.pendingOffset = 40;
        // The holder maps the video sink to the video type and the text sink to the text type; the
        // chunk writes only to the output whose type matches.
        chunk.init(new TaggedHolder(0, new Track[]{video, text}, new int[]{C.TRACK_TYPE_VIDEO, C.TRACK_TYPE_TEXT}));

        assertThrows(IOException.class, chunk::loadData);
        assertFalse(chunk.isDone());
        // The failed read leaves the text output marked for reset with its pending offset cleared.
        assertTrue(text.needsReset);
        assertEquals(0, text.pendingOffset);
        // The 1400 bytes that arrived before the failure count as loaded.
        assertEquals(1400, chunk.bytesLoaded);

        chunk.loadData();
        assertTrue(chunk.isDone());
        // The retry opened the source at byte 1400, where the failed load stopped, rather than at
        // 0.
        assertEquals(List.of(0L, 1400L), source.opened);
        assertEquals("text/vtt", text.format.sampleMimeType);
        assertArrayEquals(bytes, text.data.toByteArray());
        // One sample at the chunk's 5 s start time, with flag 1 (key frame) and all 3000 bytes.
        assertEquals(List.of("5000000 1 3000"), text.samples);
        // The video output never received a format.
        assertNull(video.format);
    }
}
