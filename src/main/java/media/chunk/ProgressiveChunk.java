/*
 * Loads one chunk's whole byte range into a single track output as a single sample. loadData
 * zeroes any pending sample offsets, sets the output's format, streams bytes from the source until
 * end of input, then writes one keyframe sample that covers all bytes read, stamped with the
 * chunk's start time. bytesLoaded is kept between calls, so running the load again resumes after
 * the bytes already read.
 */
package media.chunk;

import com.google.android.exoplayer2.FormatWrapper;

import java.io.IOException;

import app.callbacks.TaggedHolder;

import com.google.android.exoplayer2.upstream.DataSource;

import source.Track;

import com.google.android.exoplayer2.extractor.TrackOutput;

import com.google.android.exoplayer2.extractor.DefaultExtractorInput;

import app.dns.Util;

import com.google.android.exoplayer2.util.Assertions;

import com.google.android.exoplayer2.upstream.DataSpec;

public final class ProgressiveChunk extends MediaChunk {
    public final FormatWrapper format;
    /**
     * Bytes read so far; it is the start of the subrange opened on the source, so a repeated load
     * resumes there, and it becomes the final sample size.
     */
    public long bytesLoaded;
    /**
     * Set only after the read loop reaches end of input and the source has been closed; isDone
     * reports it.
     */
    public boolean loadCompleted;
    public final int rendererIndex;

    public ProgressiveChunk(DataSource dataSource, DataSpec dataSpec, FormatWrapper trackFormat, int trackSelectionReason, Object trackSelectionData, long startTimeUs, long endTimeUs, long chunkIndex, int rendererIndex, FormatWrapper format) {
        super(dataSource, dataSpec, trackFormat, trackSelectionReason, trackSelectionData, startTimeUs, endTimeUs, com.google.android.exoplayer2.C.TIME_UNSET, com.google.android.exoplayer2.C.TIME_UNSET, chunkIndex);
        this.rendererIndex = rendererIndex;
        this.format = format;
    }

    @Override
    public final boolean isDone() {
        return loadCompleted;
    }

    @Override
    public final void loadData() throws IOException {
        DataSource dataSource = this.dataSource;
        TaggedHolder holder = trackOutputs;
        Assertions.checkNotNull(holder);
        for (Track sampleQueue : (Track[]) holder.secondary) {
            // Each track with a pending offset has it set to zero and is flagged for reset before
            // new data is written.
            if (sampleQueue.pendingOffset != 0L) {
                sampleQueue.pendingOffset = 0L;
                sampleQueue.needsReset = true;
            }
        }
        TrackOutput output = holder.getOutputForTrack(rendererIndex);
        output.format(format.format);
        try {
            long offset = 0;
            // A known length is made absolute by adding the resume offset, giving the end position
            // the extractor input expects; an unknown length of -1 stays -1.
            long length = dataSource.open(dataSpec.subrange(bytesLoaded));
            if (length != -1) {
                offset = bytesLoaded;
                length += offset;
            }
            DefaultExtractorInput input = new DefaultExtractorInput(this.dataSource, bytesLoaded, length);
            int bytesRead = 0;
            // bytesRead starts at 0, so the first pass adds nothing; each later pass adds the
            // previous read, and the loop ends when sampleData returns -1 at end of input.
            while (bytesRead != -1) {
                bytesLoaded += bytesRead;
                bytesRead = output.sampleData(input, Integer.MAX_VALUE, true);
            }
            // The total is cast to int, so the chunk must be under 2^31 bytes; flag 1 marks the
            // sample as a keyframe.
            int sampleSize = (int) bytesLoaded;
            output.sampleMetadata(startTimeUs, 1, sampleSize, 0, null);
        } finally {
            // The source is closed whether the load succeeds or throws; an exception skips the
            // line that sets loadCompleted.
            Util.closeQuietly(dataSource);
        }
        loadCompleted = true;
    }

    /**
     * Does nothing, so a load in progress runs until end of input or an error.
     */
    @Override
    public final void cancel() {
    }
}
