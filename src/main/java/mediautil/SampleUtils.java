package mediautil;

import com.google.android.exoplayer2.util.Util;

/** The platform level and track type names (ExoPlayer's Util). */
public final class SampleUtils {
    public static final int sdkInt = Util.SDK_INT;

    public static String trackTypeName(int trackType) {
        return Util.getTrackTypeString(trackType);
    }
}
