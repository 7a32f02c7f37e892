/*
 * Models a DASH representation that lives at one byte range. The constructor reads rangeStart and
 * rangeLength from SegmentInfo and fills exactly one of its two fields: segment (from
 * getSegmentOrNull) when the length is positive, or segmentIndexWrapper (from toIndex) otherwise.
 */
package dash.segment;

import android.net.Uri;

import com.google.android.exoplayer2.FormatWrapper;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;

import app.scan2.DelegateHandler;
import dashindex.SegmentIndex;

public final class DashSingleSegmentIndex extends DashSegmentIndexBase {

    public final DelegateHandler segmentIndexWrapper;
    public final DashSegment segment;

    public DashSingleSegmentIndex(
            long timeUs,
            FormatWrapper validator,
            ImmutableList<DashBaseUrl> baseUrls,
            SegmentInfo translatedBase,
            ArrayList cencFilters,
            ArrayList adsFilters,
            ArrayList trimFilters) {
        super(validator, baseUrls, translatedBase, cencFilters, adsFilters, trimFilters);
        // baseUrls must hold at least one entry, since get(0) throws on an empty list.
        Uri.parse(baseUrls.get(0).url);
        long duration = translatedBase.rangeLength;
        // A length of 0 or less means no range. For example, start 1000 with length 500 gives
        // segment (1000, 500), while length 0 leaves segment null.
        segment = duration <= 0 ? null : new DashSegment(translatedBase.rangeStart, duration, null);
        // Built only when segment is null, around a segment with start 0 and length -1.
        segmentIndexWrapper = segment == null ? new DelegateHandler(new DashSegment(0, -1, null), 13) : null;
    }

    @Override
    public String getUrl() {
        return null;
    }

    @Override
    public SegmentIndex toIndex() {
        return segmentIndexWrapper;
    }

    @Override
    public DashSegment getSegmentOrNull() {
        return segment;
    }
}
