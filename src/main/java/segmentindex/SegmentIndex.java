package segmentindex;

import dash.segment.DashSegment;

/** dashindex.SegmentIndex under the names the DASH representations use. */
public interface SegmentIndex extends dashindex.SegmentIndex {
    /** The number of available segments. */
    long getSegmentNum(long periodDurationUs, long nowUnixTimeUs);

    long getTimeUs(long segmentNum);

    /** The duration of one segment. */
    long getSegmentCountAt(long segmentNum, long periodDurationUs);

    /** The first available segment number. */
    long getSegmentIndexTime(long periodDurationUs, long nowUnixTimeUs);

    long getNextSegmentTime(long periodDurationUs, long nowUnixTimeUs);

    DashSegment getSegment(long segmentNum);

    /** The number of the segment that holds timeUs. */
    long getFirstSegmentTime(long timeUs, long periodDurationUs);

    /** The number of segments. */
    long getSegmentNumAt(long periodDurationUs);

    /** The duration of one segment. */
    long getDurationUs();

    @Override
    default long firstAvailableIndex(long periodDurationUs, long nowUnixTimeUs) {
        return getSegmentIndexTime(periodDurationUs, nowUnixTimeUs);
    }

    @Override
    default long segmentIndexAt(long timeUs, long periodDurationUs) {
        return getFirstSegmentTime(timeUs, periodDurationUs);
    }

    @Override
    default long segmentStartTime(long segmentNum) {
        return getTimeUs(segmentNum);
    }

    @Override
    default long segmentDuration(long segmentNum, long periodDurationUs) {
        return getSegmentCountAt(segmentNum, periodDurationUs);
    }

    @Override
    default DashSegment segmentAt(long segmentNum) {
        return getSegment(segmentNum);
    }

    @Override
    default long segmentCount(long periodDurationUs) {
        return getSegmentNumAt(periodDurationUs);
    }

    @Override
    default long availableSegmentCount(long periodDurationUs, long nowUnixTimeUs) {
        return getSegmentNum(periodDurationUs, nowUnixTimeUs);
    }

    @Override
    default long nextAvailableTime(long periodDurationUs, long nowUnixTimeUs) {
        return getNextSegmentTime(periodDurationUs, nowUnixTimeUs);
    }
}
