/*
 * Starts from existing ExoPlayer track selection parameters through buildUpon and keeps its own
 * overrides keyed by track group beside that builder. TrackParameters later copies these entries
 * in. Clearing a type acts on both the ExoPlayer builder and this map.
 */
package tracks;

import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import mediasource.MediaTrackGroup;

/** Changes track selection parameters: overrides by group, and track types switched on. */
public final class TrackParametersBuilder {
    public final TrackSelectionParameters.Builder builder;
    public final Map<MediaTrackGroup, TrackOverride> overrides = new HashMap<>();

    public TrackParametersBuilder(TrackSelectionParameters parameters) {
        builder = parameters.buildUpon();
    }

    public TrackParametersBuilder clearOverridesOfType(int trackType) {
        builder.clearOverridesOfType(trackType);
        // Removing through the iterator avoids a ConcurrentModificationException while entries are
        // deleted during the walk.
        for (Iterator<MediaTrackGroup> it = overrides.keySet().iterator(); it.hasNext(); ) {
            if (it.next().type == trackType) it.remove();
        }
        return this;
    }

    public TrackParametersBuilder enableTrackType(int trackType) {
        // Takes trackType out of the disabled set so that it can be selected again.
        builder.setTrackTypeDisabled(trackType, false);
        return this;
    }
}
