/*
 * Checks how a DASH segment index maps between playback time and segment number, and from number
 * back to a segment url and byte range. The index is built from a segment core holding a
 * timescale, a first segment number, a fixed duration or a timeline, a time offset and per-segment
 * byte ranges. It also checks the time of the next segment boundary with an offset and past the
 * end of a timeline.
 */
package dash.segment;

import static org.junit.Assert.*;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.FormatWrapper;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DashSegmentIndexTest {
    private static DashSegmentIndex index(long offsetUs) {
        // Four segments of 2 s each (timescale 1000), numbered from 1.
        ArrayList<DashSegment> segs = new ArrayList<>();
        // The byte ranges start at 0, 100, 200 and 300 with a length of 100 each, named seg0 to
        // seg3.
        for (int i = 0; i < 4; i++) segs.add(new DashSegment(i * 100, 100, "seg" + i + ".m4s"));
        // The core gets timescale 1000, first number 1 and a fixed duration of 2000 ticks, i.e. 2
        // s, with no timeline.
        SegmentIndexCore core = new SegmentIndexCore(1000, 1, 2000, null, offsetUs, segs);
        return new DashSegmentIndex(0, new FormatWrapper(new Format.Builder().build()),
                ImmutableList.of(new DashBaseUrl("http://127.0.0.1/v/")), core, new ArrayList(), new ArrayList(), new ArrayList());
    }

    @Test
    public void mapsTimeToSegmentAndBack() {
        DashSegmentIndex idx = index(0);
        // 5 s falls in the third 2 s slot (4 to 6 s); counting from 1, that is number 3.
        long num = idx.segmentIndexAt(5_000_000, 8_000_000);
        assertEquals(3, num);
        // Number 3 starts at (3 - 1) × 2 s = 4 s.
        assertEquals(4_000_000, idx.segmentStartTime(num));
        assertEquals(2_000_000, idx.segmentDuration(num, 8_000_000));
        assertEquals(1, idx.firstIndex());
        assertEquals(2_000_000, idx.getDurationUs());
        // An 8 s period holds 8 / 2 = 4 segments.
        assertEquals(4, idx.segmentCount(8_000_000));
        DashSegment s = idx.segmentAt(num);
        // Number 3 is the third entry counting from first number 1, seg2, resolved against the
        // base url.
        assertEquals("http://127.0.0.1/v/seg2.m4s", s.url);
        assertEquals(200, s.start);
        // toIndex returns the index itself.
        assertSame(idx, idx.toIndex());
    }

    @Test
    public void nextSegmentTimeIsTheEndOfTheNextSegmentLessTheOffset() {
        // With a 0.5 s offset, the expected time is 10 s - 0.5 s = 9.5 s.
        assertEquals(10_000_000 - 500_000, index(500_000).getNextSegmentTime(8_000_000, C.TIME_UNSET));
        ArrayList<DashSegment> one = new ArrayList<>(Arrays.asList(new DashSegment(0, 10, "a")));
        // A timeline of one element, starting at 0 and lasting 1000 ticks, i.e. 1 s, replaces the
        // fixed duration.
        SegmentIndexCore timed = new SegmentIndexCore(1000, 1, 0,
                Arrays.asList(new com.google.android.exoplayer2.source.dash.manifest.SegmentBase.SegmentTimelineElement(0, 1000)), 0, one);
        DashSegmentIndex idx = new DashSegmentIndex(0, null, ImmutableList.of(new DashBaseUrl("http://h/")), timed,
                new ArrayList(), new ArrayList(), new ArrayList());
        // At 1 s the only segment of the timeline has ended, so there is no next segment time.
        assertEquals(C.TIME_UNSET, idx.getNextSegmentTime(1_000_000, C.TIME_UNSET));
    }
}
