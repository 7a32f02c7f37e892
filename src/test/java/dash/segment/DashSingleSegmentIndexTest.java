/*
 * Checks an index for a stream stored as one file. If the segment info gives a non-empty byte
 * range, that range is returned and there is no segment index. If the range is empty,
 * getSegmentOrNull is null and toIndex gives a one-segment index that spans the whole period.
 */
package dash.segment;

import static org.junit.Assert.*;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DashSingleSegmentIndexTest {
    @Test
    public void singleSegmentHasAnIndexRangeOrAOneSegmentIndex() {
        // SegmentInfo(800, 120) describes a 120-byte range starting at byte 800.
        DashSingleSegmentIndex ranged = new DashSingleSegmentIndex(0, null, ImmutableList.of(new DashBaseUrl("http://127.0.0.1/v.mp4")),
                new SegmentInfo(800, 120), new ArrayList(), new ArrayList(), new ArrayList());
        assertEquals(800, ranged.getSegmentOrNull().start);
        assertEquals(120, ranged.getSegmentOrNull().length);
        assertNull(ranged.toIndex());
        DashSingleSegmentIndex whole = new DashSingleSegmentIndex(0, null, ImmutableList.of(new DashBaseUrl("http://127.0.0.1/v.mp4")),
                new SegmentInfo(0, 0), new ArrayList(), new ArrayList(), new ArrayList());
        assertNull(whole.getSegmentOrNull());
        dashindex.SegmentIndex index = whole.toIndex();
        // A 5 s period gives exactly one segment, and it lasts the full 5 s.
        assertEquals(1, index.segmentCount(5_000_000));
        assertEquals(5_000_000, index.segmentDuration(0, 5_000_000));
        // Length -1 is C.LENGTH_UNSET, so the segment runs to the end of the file.
        assertEquals(-1, index.segmentAt(0).length);
    }
}
