package com.google.android.exoplayer2;

import com.google.android.exoplayer2.drm.DrmInitData;

import java.util.List;

/** ExoPlayer's Format: the wrapped format and its fields that callers read. */
public class FormatWrapper implements Bundleable {
    public static final Bundleable.Creator<FormatWrapper> CREATOR = bundle -> new FormatWrapper(Format.CREATOR.fromBundle(bundle));

    public final Format format;
    /** id */
    public final String a;
    /** language */
    public final String c;
    /** selectionFlags */
    public final int d;
    /** sampleMimeType */
    public final String l;
    /** initializationData */
    public final List<byte[]> n;
    /** drmInitData */
    public final DrmInitData o;
    /** accessibilityChannel */
    public final int D;

    public FormatWrapper(Format format) {
        this.format = format;
        a = format.id;
        c = format.language;
        d = format.selectionFlags;
        l = format.sampleMimeType;
        n = format.initializationData;
        o = format.drmInitData;
        D = format.accessibilityChannel;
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
