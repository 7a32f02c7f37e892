/*
 * Finishes a TrackParametersBuilder by adding each stored override to its ExoPlayer builder,
 * converting group and indices, then building.
 */
package tracks;

import com.google.android.exoplayer2.trackselection.TrackSelectionOverride;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;

/** Track selection parameters made by a TrackParametersBuilder. */
public final class TrackParameters {
    public final TrackSelectionParameters parameters;

    public TrackParameters(TrackParametersBuilder b) {
        // This writes into the builder passed in, which stays changed after the constructor
        // returns.
        for (TrackOverride o : b.overrides.values()) {
            b.builder.addOverride(new TrackSelectionOverride(o.trackGroup.trackGroup, o.trackIndices));
        }
        parameters = b.builder.build();
    }
}
