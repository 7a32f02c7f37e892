/*
 * Decodes QR codes from bitmaps with ZXing, and closes ExoPlayer data sources without throwing.
 */
package app.dns;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

public final class Util {
    /** The text of the QR code in the image, or null when it holds none. */
    public static String decodeQrCode(Bitmap bitmap) {
        // A null bitmap gives null without any decoding.
        if (bitmap == null) return null;
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        // Copies all pixels row by row with a stride of w, so a 100×50 image fills 5000 ints.
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // TRY_HARDER spends more time searching the image, and the text bytes are read as UTF-8.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))), hints).getText();
        } catch (Exception e) {
            return null;
        }
    }

    /** Closes the source, ignoring a failure to close. */
    public static void closeQuietly(com.google.android.exoplayer2.upstream.DataSource source) {
        com.google.android.exoplayer2.upstream.DataSourceUtil.closeQuietly(source);
    }
}
