/*
 * Captures one text track for selection: the track's format, whether the renderer fully handles
 * it, and whether its language matches the selected audio language.
 */
package selection;

import android.text.TextUtils;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.RendererCapabilities;
import com.google.android.exoplayer2.util.Util;

import mediasource.MediaTrackGroup;

/** A text track the selector may pick: its format, whether the renderer shows it and matches the language. */
public final class TextTrackCandidate {
    public final int groupIndex;
    public final MediaTrackGroup group;
    public final int trackIndex;
    public final Format format;
    public final SelectorParameters parameters;
    public final boolean isWithinRendererCapabilities;
    public final boolean isLanguageMatch;

    public TextTrackCandidate(int groupIndex, MediaTrackGroup group, int trackIndex, SelectorParameters parameters,
                              int formatSupport, String selectedAudioLanguage) {
        this.groupIndex = groupIndex;
        this.group = group;
        this.trackIndex = trackIndex;
        // Throws ArrayIndexOutOfBoundsException when trackIndex is outside the group's formats.
        this.format = group.formats[trackIndex];
        this.parameters = parameters;
        // getFormatSupport takes the format-support bits out of the capability flags, so only a
        // fully handled format counts.
        this.isWithinRendererCapabilities = RendererCapabilities.getFormatSupport(formatSupport) == C.FORMAT_HANDLED;
        String language = Util.normalizeLanguageCode(format.language);
        // A missing or empty track language never matches. A null selected language never matches
        // either, because equals(null) is false. Both sides are normalized before they are
        // compared.
        this.isLanguageMatch = !TextUtils.isEmpty(language) && language.equals(Util.normalizeLanguageCode(selectedAudioLanguage));
    }
}
