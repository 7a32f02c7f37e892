/*
 * Sets the capture policy on an AudioAttributes builder; @RequiresApi(29) makes lint demand an API
 * check at every call site.
 */
package app.audio;

import android.media.AudioAttributes;

import androidx.annotation.RequiresApi;

/** AudioAttributes settings that exist from API 29. */
@RequiresApi(29)
public final class AudioAttributesApi29 {
    public static void setAllowedCapturePolicy(AudioAttributes.Builder builder, int policy) {
        builder.setAllowedCapturePolicy(policy);
    }
}
