/*
 * Answers DASH segment queries by delegating to a SegmentIndexCore, which is passed to the
 * superclass and also kept in the index field. Most overrides forward directly to that core, and
 * some read its fields (timeline, timeOffsetUs, durationUs, startNumber). The instance acts as its
 * own SegmentIndex. getSegment hands this object to the core along with the number.
 * getNextSegmentTime is the one method that combines several core queries.
 */
package dash.segment;

import com.google.android.exoplayer2.FormatWrapper;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;

import segmentindex.SegmentIndex;

public final class DashSegmentIndex extends DashSegmentIndexBase implements SegmentIndex {
    /**
     * Typed as SegmentIndexCore so that its fields can be read directly, which the base-class
     * reference does not allow.
     */
    public final SegmentIndexCore index;

    public DashSegmentIndex(
            long timeUs,
            FormatWrapper validator,
            ImmutableList<DashBaseUrl> baseUrls,
            SegmentIndexCore base,
            ArrayList cencFilters,
            ArrayList adsFilters,
            ArrayList trimFilters) {
        super(validator, baseUrls, base, cencFilters, adsFilters, trimFilters);
        index = base;
    }

    @Override
    public long getSegmentNum(long timeUs, long durationUs) {
        return index.getSegmentNum(timeUs, durationUs);
    }

    @Override
    public long getTimeUs(long segmentIndex) {
        return index.getTimeUs(segmentIndex);
    }

    @Override
    public String getUrl() {
        return null;
    }

    @Override
    public SegmentIndex toIndex() {
        return this;
    }

    @Override
    public DashSegment getSegmentOrNull() {
        return null;
    }

    @Override
    public long getSegmentCountAt(long positionUs, long durationUs) {
        return index.getSegmentCountAt(positionUs, durationUs);
    }

    @Override
    public long getSegmentIndexTime(long positionUs, long durationUs) {
        return index.getSegmentIndexTime(positionUs, durationUs);
    }

    @Override
    public long getNextSegmentTime(long timeUs, long durationUs) {
        // With a timeline present, no time is computed. The fixed value C.TIME_UNSET is
        // returned instead.
        if (index.timeline != null) {
            return com.google.android.exoplayer2.C.TIME_UNSET;
        } else {
            long first = index.getSegmentIndexTime(timeUs, durationUs);
            long count = index.getSegmentNum(timeUs, durationUs);

            // The time at segment first + count is added to getSegmentCountAt for that segment,
            // and the core's offset is then removed. For example, 40_000_000 + 2_000_000 -
            // 1_000_000 gives 41_000_000.
            long t = index.getTimeUs(first + count) + index.getSegmentCountAt(first + count, timeUs);
            return t - index.timeOffsetUs;
        }
    }

    @Override
    public DashSegment getSegment(long index) {
        // The parameter shadows the field, so this.index names the core; this object is passed as
        // the owner of the segment.
        return this.index.getSegment(this, index);
    }

    @Override
    public long getFirstSegmentTime(long firstAvailableSegmentNumber, long periodDurationUs) {
        return index.getFirstSegmentTime(firstAvailableSegmentNumber, periodDurationUs);
    }

    @Override
    public boolean isExplicit() {
        return index.isExplicit();
    }

    @Override
    public long getSegmentNumAt(long offset) {
        return index.getSegmentNumAt(offset);
    }

    @Override
    public long getDurationUs() {
        return index.durationUs;
    }

    @Override
    public long firstIndex() {
        return index.startNumber;
    }
}
