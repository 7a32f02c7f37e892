package metadata;

import com.google.android.exoplayer2.metadata.Metadata;

/** Timed metadata of the stream, for the player's listeners. */
public final class MetadataEvent {
    public final Metadata metadata;

    public MetadataEvent(Metadata metadata) {
        this.metadata = metadata;
    }
}
