package qa;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.video.ColorInfo;

/** ExoPlayer's ColorInfo under its short name; g, h, i, j its bundle keys (transfer, range, space, HDR info). */
public final class b_2 implements Bundleable {
    public static final Object f = ColorInfo.CREATOR;
    public static final String g = "2";
    public static final String h = "1";
    public static final String i = "0";
    public static final String j = "3";
    public final ColorInfo info;

    public b_2(int colorTransfer, byte[] hdrStaticInfo, int colorRange, int colorSpace) {
        info = new ColorInfo(colorSpace, colorRange, colorTransfer, hdrStaticInfo);
    }

    @Override
    public Bundle toBundle() {
        return info.toBundle();
    }
}
