package mediautil;

import com.google.android.exoplayer2.util.MimeTypes;

/** Track types of MIME types (ExoPlayer's MimeTypes). */
public final class MimeTypeHelper {
    public static int trackTypeOf(String mimeType) {
        return MimeTypes.getTrackType(mimeType);
    }
}
