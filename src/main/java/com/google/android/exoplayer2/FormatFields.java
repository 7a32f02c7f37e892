/*
 * Holds a track format's fields as mutable public values and builds an immutable ExoPlayer Format
 * from them in one Format.Builder chain.
 */
package com.google.android.exoplayer2;

import androidx.annotation.Nullable;

import java.util.List;

/** Format.Builder. */
public final class FormatFields {
    @Nullable
    public String id;
    @Nullable
    public String sampleMimeType;
    public int selectionFlags;
    @Nullable
    public String language;
    /**
     * Format.NO_VALUE is the builder's unset marker, so leaving this field untouched keeps the
     * caption channel unset in the built Format.
     */
    public int accessibilityChannel = Format.NO_VALUE;
    @Nullable
    public List<byte[]> initializationData;

    public Format build() {
        return new Format.Builder().setId(id).setSampleMimeType(sampleMimeType).setSelectionFlags(selectionFlags).setLanguage(language)
                .setAccessibilityChannel(accessibilityChannel).setInitializationData(initializationData).build();
    }
}
