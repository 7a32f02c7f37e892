/*
 * Subclass of ExoPlayer's MediaPeriodId whose constructors pass straight to the superclass. The
 * two-argument form names a content period, the three-argument form adds the next ad group index,
 * and the four-argument form names an ad.
 */
package app.chat.core;

/** Identifies a media period (ExoPlayer's MediaPeriodId): its period uid, ad indices and window sequence number. */
public class MediaPeriodId extends com.google.android.exoplayer2.source.MediaPeriodId {
    public MediaPeriodId(Object periodUid, long windowSequenceNumber) {
        super(periodUid, windowSequenceNumber);
    }

    public MediaPeriodId(Object periodUid, long windowSequenceNumber, int nextAdGroupIndex) {
        super(periodUid, windowSequenceNumber, nextAdGroupIndex);
    }

    public MediaPeriodId(Object periodUid, int adGroupIndex, int adIndexInAdGroup, long windowSequenceNumber) {
        super(periodUid, adGroupIndex, adIndexInAdGroup, windowSequenceNumber);
    }

    private MediaPeriodId(com.google.android.exoplayer2.source.MediaPeriodId id) {
        super(id);
    }

    @Override
    public MediaPeriodId copyWithPeriodUid(Object newPeriodUid) {
        // Rewraps the superclass copy through the private constructor, so the result is this
        // subclass again, matching the covariant return type.
        return new MediaPeriodId(super.copyWithPeriodUid(newPeriodUid));
    }
}
