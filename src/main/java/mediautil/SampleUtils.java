package mediautil;

import com.google.android.exoplayer2.util.Util;

/** The platform level and track type names (ExoPlayer's Util). */
public final class SampleUtils {
    public static final int sdkInt = Util.SDK_INT;

    public static String trackTypeName(int trackType) {
        return Util.getTrackTypeString(trackType);
    }

    public static int ceilDivide(int numerator, int denominator) {
        return Util.ceilDivide(numerator, denominator);
    }

    /** Bytes of one PCM frame of the encoding and channel count. */
    public static int getPcmFrameSize(int pcmEncoding, int channelCount) {
        return Util.getPcmFrameSize(pcmEncoding, channelCount);
    }

    /** A player position (ms) on the µs scale of periods (Util.msToUs). */
    public static long toTimeMillis(long positionMs) {
        return Util.msToUs(positionMs);
    }
}
