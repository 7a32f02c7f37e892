/*
 * Wraps an ExoPlayer Format and copies its commonly read fields into final public fields at
 * construction, so callers read them directly. An instance can come from a Format, from a
 * FormatFields builder, or back from a Bundle through CREATOR, and toBundle hands off to the
 * wrapped format.
 */
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.drm.DrmInitData;

import java.util.List;

/** ExoPlayer's Format: the wrapped format and its fields that callers read. */
public class FormatWrapper implements Bundleable {
    /**
     * Rebuilds through Format.CREATOR, so a toBundle followed by fromBundle round-trips through
     * the library Format.
     */
    public static final Bundleable.Creator<FormatWrapper> CREATOR = bundle -> new FormatWrapper(Format.CREATOR.fromBundle(bundle));

    public final Format format;
    public final String id;
    public final String language;
    public final int selectionFlags;
    public final String sampleMimeType;
    public final List<byte[]> initializationData;
    public final DrmInitData drmInitData;
    public final int accessibilityChannel;

    public FormatWrapper(Format format) {
        this.format = format;
        id = format.id;
        language = format.language;
        selectionFlags = format.selectionFlags;
        sampleMimeType = format.sampleMimeType;
        initializationData = format.initializationData;
        drmInitData = format.drmInitData;
        accessibilityChannel = format.accessibilityChannel;
    }

    /** The format a builder makes. */
    public FormatWrapper(FormatFields builder) {
        this(builder.build());
    }

    @Override
    public android.os.Bundle toBundle() {
        return format.toBundle();
    }
}
