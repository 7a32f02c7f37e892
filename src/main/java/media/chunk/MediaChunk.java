/*
 * Adapts ExoPlayer's MediaChunk to three abstract methods, isDone, loadData and cancel, that
 * subclasses implement. init stores the output holder and is meant to run before load is called.
 */
package media.chunk;

import com.google.android.exoplayer2.FormatWrapper;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;

import app.callbacks.TaggedHolder;

/** A media chunk written to the track outputs of a {@link TaggedHolder} (ExoPlayer's BaseMediaChunk). */
public abstract class MediaChunk extends com.google.android.exoplayer2.source.chunk.MediaChunk {
    /**
     * Clipped bounds, kept apart from the chunk's own start and end times that go to the
     * superclass.
     */
    public final long clippedStartTimeUs;
    public final long clippedEndTimeUs;
    /** The outputs the chunk writes to, set by {@link #init} before loading. */
    public TaggedHolder trackOutputs;

    public MediaChunk(DataSource dataSource, DataSpec dataSpec, FormatWrapper trackFormat, int trackSelectionReason, Object trackSelectionData, long startTimeUs, long endTimeUs, long clippedStartTimeUs, long clippedEndTimeUs, long chunkIndex) {
        // Only the Format inside the wrapper reaches the superclass.
        super(dataSource, dataSpec, trackFormat.format, trackSelectionReason, trackSelectionData, startTimeUs, endTimeUs, chunkIndex);
        this.clippedStartTimeUs = clippedStartTimeUs;
        this.clippedEndTimeUs = clippedEndTimeUs;
    }

    public void init(TaggedHolder output) {
        trackOutputs = output;
    }

    public abstract boolean isDone();

    public abstract void loadData() throws IOException;

    public abstract void cancel();

    /**
     * The player's load-completed, load and cancel calls map one to one onto the abstract methods.
     */
    @Override
    public boolean isLoadCompleted() {
        return isDone();
    }

    @Override
    public void load() throws IOException {
        loadData();
    }

    @Override
    public void cancelLoad() {
        cancel();
    }
}
