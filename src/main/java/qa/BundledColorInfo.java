/*
 * Wraps a ColorInfo built from four values and bundles it by delegating to ExoPlayer's own
 * toBundle.
 */
package qa;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.video.ColorInfo;

/** ExoPlayer's ColorInfo as a Bundleable, with its bundle keys (transfer, range, space, HDR info). */
public final class BundledColorInfo implements Bundleable {
    public static final String FIELD_COLOR_TRANSFER = "2";
    public static final String FIELD_COLOR_RANGE = "1";
    public static final String FIELD_COLOR_SPACE = "0";
    public static final String FIELD_HDR_STATIC_INFO = "3";
    public final ColorInfo info;

    public BundledColorInfo(int colorTransfer, byte[] hdrStaticInfo, int colorRange, int colorSpace) {
        // The constructor takes transfer first and space last. Here they are reordered into
        // ColorInfo's order of space, range, transfer and static info.
        info = new ColorInfo(colorSpace, colorRange, colorTransfer, hdrStaticInfo);
    }

    @Override
    public Bundle toBundle() {
        return info.toBundle();
    }
}
