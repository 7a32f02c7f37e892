/*
 * Sets the spatialization behavior on an AudioAttributes builder; @RequiresApi(32) makes lint
 * demand an API check at every call site.
 */
package app.audio;

import android.media.AudioAttributes;

import androidx.annotation.RequiresApi;

/** AudioAttributes settings that exist from API 32. */
@RequiresApi(32)
public final class AudioAttributesApi32 {
    public static void setSpatializationBehavior(AudioAttributes.Builder builder, int behavior) {
        builder.setSpatializationBehavior(behavior);
    }
}
