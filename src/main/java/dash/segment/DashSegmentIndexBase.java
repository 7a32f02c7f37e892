/*
 * Abstract holder for one DASH representation. The constructor keeps the format, base URLs,
 * segment base and the three descriptor lists as given, and subclasses supply the cache key, an
 * index segment and a SegmentIndex over the segments.
 */
package dash.segment;

import com.google.android.exoplayer2.FormatWrapper;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;

/** A DASH representation: its format, base URLs, segment base and descriptors. */
public abstract class DashSegmentIndexBase {
    public final FormatWrapper format;
    /**
     * SegmentIndexCore.getSegment resolves segment URLs against the first entry, so this list
     * needs at least one.
     */
    public final ImmutableList<DashBaseUrl> baseUrls;
    public final Object segmentBase;
    public final ArrayList inbandEventStreams;
    public final ArrayList essentialProperties;
    public final ArrayList supplementalProperties;

    protected DashSegmentIndexBase(FormatWrapper format, ImmutableList<DashBaseUrl> baseUrls, Object segmentBase,
            ArrayList inbandEventStreams, ArrayList essentialProperties, ArrayList supplementalProperties) {
        this.format = format;
        this.baseUrls = baseUrls;
        this.segmentBase = segmentBase;
        this.inbandEventStreams = inbandEventStreams;
        this.essentialProperties = essentialProperties;
        this.supplementalProperties = supplementalProperties;
    }

    /** The cache key, if any. */
    public abstract String getUrl();

    /**
     * Builds the dashindex.SegmentIndex that answers number, time and byte-range queries for this
     * representation's segments.
     */
    public abstract dashindex.SegmentIndex toIndex();

    /** The index segment, if any. */
    public abstract DashSegment getSegmentOrNull();
}
