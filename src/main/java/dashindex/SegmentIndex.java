/*
 * Answers segment queries of a DASH representation by segment number: timing in microseconds
 * against a period duration, availability against Unix wall-clock microseconds, and a DashSegment
 * byte range for each number.
 */
package dashindex;

import dash.segment.DashSegment;

/** Segments of a DASH representation: numbers, times and ranges by segment number. */
public interface SegmentIndex {
    long firstIndex();

    long firstAvailableIndex(long periodDurationUs, long nowUnixTimeUs);

    long segmentIndexAt(long timeUs, long periodDurationUs);

    long segmentStartTime(long segmentNum);

    long segmentDuration(long segmentNum, long periodDurationUs);

    DashSegment segmentAt(long segmentNum);

    long segmentCount(long periodDurationUs);

    long availableSegmentCount(long periodDurationUs, long nowUnixTimeUs);

    long nextAvailableTime(long periodDurationUs, long nowUnixTimeUs);

    boolean isExplicit();
}
