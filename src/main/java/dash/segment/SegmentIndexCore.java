/*
 * Builds an ExoPlayer SegmentBase.SegmentList once, in the constructor, from the timing and byte
 * ranges it is given, and answers each segment query by delegating to it. Times are in
 * microseconds and numbers start at startNumber.
 */
package dash.segment;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.dash.manifest.RangedUri;
import com.google.android.exoplayer2.source.dash.manifest.SegmentBase;
import com.google.android.exoplayer2.util.Util;

import java.util.ArrayList;
import java.util.List;

/** A segment list of a DASH representation (ExoPlayer's SegmentBase.SegmentList does the work). */
public final class SegmentIndexCore {
    /** Explicit segment times, or null when all segments have one duration. */
    public final List<SegmentBase.SegmentTimelineElement> timeline;
    /** Availability time offset. */
    public final long timeOffsetUs;
    /** The duration of one segment. */
    public final long durationUs;
    /** The first segment number. */
    public final long startNumber;
    private final SegmentBase.MultiSegmentBase base;

    public SegmentIndexCore(long timescale, long startNumber, long duration,
            List<SegmentBase.SegmentTimelineElement> timeline, long timeOffsetUs, List<DashSegment> segments) {
        this.timeline = timeline;
        this.timeOffsetUs = timeOffsetUs;
        // Converts duration from timescale units to microseconds: for example, duration 2000 at
        // timescale 1000 gives 2,000,000; the SegmentList below still gets the unscaled value.
        this.durationUs = Util.scaleLargeTimestamp(duration, C.MICROS_PER_SECOND, timescale);
        this.startNumber = startNumber;
        List<RangedUri> uris = new ArrayList<>();
        // Keeps list order, so list position equals segment number minus startNumber.
        for (DashSegment s : segments) uris.add(new RangedUri(s.url, s.start, s.length));
        // No initialization segment, presentation time offset 0, and time-shift depth and period
        // start left unset.
        base = new SegmentBase.SegmentList(null, timescale, 0, startNumber, duration, timeline, timeOffsetUs,
                uris, C.TIME_UNSET, C.TIME_UNSET);
    }

    /**
     * Returns the SegmentList's count of segments available at nowUnixTimeUs.
     */
    public long getSegmentNum(long periodDurationUs, long nowUnixTimeUs) {
        return base.getAvailableSegmentCount(periodDurationUs, nowUnixTimeUs);
    }

    public long getTimeUs(long segmentNum) {
        return base.getSegmentTimeUs(segmentNum);
    }

    /**
     * Returns the duration, in microseconds, of segment segmentNum.
     */
    public long getSegmentCountAt(long segmentNum, long periodDurationUs) {
        return base.getSegmentDurationUs(segmentNum, periodDurationUs);
    }

    /**
     * Returns the first segment number available at nowUnixTimeUs.
     */
    public long getSegmentIndexTime(long periodDurationUs, long nowUnixTimeUs) {
        return base.getFirstAvailableSegmentNum(periodDurationUs, nowUnixTimeUs);
    }

    /**
     * Returns the number of the segment that contains timeUs.
     */
    public long getFirstSegmentTime(long timeUs, long periodDurationUs) {
        return base.getSegmentNum(timeUs, periodDurationUs);
    }

    /**
     * Returns the total segment count for the period.
     */
    public long getSegmentNumAt(long periodDurationUs) {
        return base.getSegmentCount(periodDurationUs);
    }

    public boolean isExplicit() {
        return base.isExplicit();
    }

    /** The URL and byte range of a segment, resolved against the representation's first base URL. */
    public DashSegment getSegment(DashSegmentIndexBase representation, long segmentNum) {
        // A segmentNum outside startNumber plus the list size makes the list lookup throw
        // IndexOutOfBoundsException.
        RangedUri uri = base.getSegmentUrl(null, segmentNum);
        return new DashSegment(uri.start, uri.length, uri.resolveUriString(representation.baseUrls.get(0).url));
    }
}
