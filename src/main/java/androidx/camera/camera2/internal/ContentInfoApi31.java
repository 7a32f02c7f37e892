/*
 * Puts the platform ContentInfo.Builder calls behind @RequiresApi(31) static methods, so callers
 * reach them only after their own API level check. Each method just forwards its arguments to the
 * builder.
 */
package androidx.camera.camera2.internal;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

import androidx.annotation.RequiresApi;

/** The platform ContentInfo.Builder calls (API 31). */
@RequiresApi(31)
public final class ContentInfoApi31 {
    /**
     * source and flags take ContentInfo's own SOURCE_ and FLAG_ constants.
     */
    public static ContentInfo.Builder newBuilder(ClipData clip, int source) {
        return new ContentInfo.Builder(clip, source);
    }

    public static void setLinkUri(ContentInfo.Builder builder, Uri linkUri) {
        builder.setLinkUri(linkUri);
    }

    public static void setFlags(ContentInfo.Builder builder, int flags) {
        builder.setFlags(flags);
    }

    public static void setExtras(ContentInfo.Builder builder, Bundle extras) {
        builder.setExtras(extras);
    }
}
