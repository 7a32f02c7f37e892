/*
 * Wraps an ExoPlayer TrackGroup and copies its type, length and each format into fields; the
 * second constructor builds the group from an id and wrapped formats, and bundling is left to the
 * wrapped group.
 */
package mediasource;

import android.os.Bundle;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.FormatWrapper;
import com.google.android.exoplayer2.source.TrackGroup;

import app.chat.core.MultiTaskHandler;

/** A group of tracks of one type (ExoPlayer's TrackGroup). */
public final class MediaTrackGroup implements Bundleable {
    /** Bundle keys, as TrackGroup writes them. */
    public static final String FIELD_FORMATS = "0";
    public static final String FIELD_ID = "1";
    public static final MultiTaskHandler CREATOR = new MultiTaskHandler(0);

    public final TrackGroup trackGroup;
    public final int type;
    public final int length;
    public final Format[] formats;

    public MediaTrackGroup(TrackGroup trackGroup) {
        this.trackGroup = trackGroup;
        this.type = trackGroup.type;
        this.length = trackGroup.length;
        // formats has length entries, with index i matching trackGroup.getFormat(i).
        this.formats = new Format[length];
        for (int i = 0; i < length; i++) formats[i] = trackGroup.getFormat(i);
    }

    public MediaTrackGroup(String id, FormatWrapper... formats) {
        // The formats are unwrapped by a static helper because only argument expressions may run
        // before the this(...) call.
        this(new TrackGroup(id, toFormats(formats)));
    }

    private static Format[] toFormats(FormatWrapper[] formats) {
        Format[] result = new Format[formats.length];
        for (int i = 0; i < formats.length; i++) result[i] = formats[i].format;
        return result;
    }

    @Override
    public Bundle toBundle() {
        // The bundle is TrackGroup's own, so it carries TrackGroup's keys.
        return trackGroup.toBundle();
    }
}
