/*
 * Captures one video track for selection: the track's format, whether the renderer fully handles
 * it, whether mixing MIME types is allowed, and the viewport fit the caller works out.
 */
package selection;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.RendererCapabilities;

import mediasource.MediaTrackGroup;

/** A video track the selector may pick: its format, whether the renderer plays it and fills the viewport. */
public final class VideoTrackCandidate {
    public final int groupIndex;
    public final MediaTrackGroup group;
    public final int trackIndex;
    public final Format format;
    public final SelectorParameters parameters;
    public final boolean isWithinRendererCapabilities;
    public final boolean allowMixedMimeTypes;
    public final boolean isSuitableForViewport;

    public VideoTrackCandidate(int groupIndex, MediaTrackGroup group, int trackIndex, SelectorParameters parameters,
                               int formatSupport, int mixedMimeTypeSupport, boolean isSuitableForViewport) {
        this.groupIndex = groupIndex;
        this.group = group;
        this.trackIndex = trackIndex;
        // Throws ArrayIndexOutOfBoundsException when trackIndex is outside the group's formats.
        this.format = group.formats[trackIndex];
        this.parameters = parameters;
        // Only the format-support bits of the flags are compared, so a track that is merely
        // supported but not handled counts as false.
        this.isWithinRendererCapabilities = RendererCapabilities.getFormatSupport(formatSupport) == C.FORMAT_HANDLED;
        // Any nonzero support flag allows mixing, and 0 forbids it.
        this.allowMixedMimeTypes = mixedMimeTypeSupport != 0;
        // This is taken as given from the caller, not computed from parameters here.
        this.isSuitableForViewport = isSuitableForViewport;
    }
}
