package mediautil;

import com.google.android.exoplayer2.util.TimestampAdjuster;

/** Turns stream timestamps (90 kHz) into media times in us (ExoPlayer's TimestampAdjuster). */
public final class TimestampCorrector {
    public final TimestampAdjuster adjuster;

    public TimestampCorrector(long firstSampleTimestampUs) {
        adjuster = new TimestampAdjuster(firstSampleTimestampUs);
    }

    public long adjust(long pts) {
        return adjuster.adjustTsTimestamp(pts);
    }
}
