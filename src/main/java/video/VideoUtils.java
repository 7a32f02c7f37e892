/*
 * Opens a local video with MediaMetadataRetriever to save its first frame as a JPEG beside it or
 * to read its length in milliseconds. Each method makes its own retriever, releases it in finally,
 * and turns any failure into an empty result.
 */
package video;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;

/** Facts of a local video file. */
public final class VideoUtils {
    /** A JPEG of the first frame beside the video ("<path>_cover.jpg"), or "" if none can be made. */
    public static String coverPath(String path) {
        MediaMetadataRetriever r = new MediaMetadataRetriever();
        try {
            r.setDataSource(path);
            Bitmap frame = r.getFrameAtTime();
            // getFrameAtTime can give null when no frame decodes, so no cover is written.
            if (frame == null) return "";
            File cover = new File(path + "_cover.jpg");
            try (FileOutputStream out = new FileOutputStream(cover)) {
                // Quality 80 of 100; the stream closes before the path returns.
                frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
            return cover.getAbsolutePath();
        } catch (Exception e) {
            return "";
        } finally {
            // An exception from release is swallowed so the result still returns.
            try {
                r.release();
            } catch (Exception ignored) {
            }
        }
    }

    public static long durationMillis(String path) {
        MediaMetadataRetriever r = new MediaMetadataRetriever();
        try {
            r.setDataSource(path);
            String d = r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The duration is a millisecond string; a missing key gives 0.
            return d == null ? 0 : Long.parseLong(d);
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                r.release();
            } catch (Exception ignored) {
            }
        }
    }
}
