package com.google.android.exoplayer2;

import com.google.android.exoplayer2.drm.DrmInitData;

import java.util.List;

/** ExoPlayer's Format under its short name: the wrapped format and its fields that callers read. */
public class n0_2 implements Bundleable {
    public static final Bundleable.Creator<n0_2> i1 = bundle -> new n0_2(Format.CREATOR.fromBundle(bundle));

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

    public n0_2(Format format) {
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
    public n0_2(m0_2 builder) {
        this(builder.build());
    }

    @Override
    public android.os.Bundle toBundle() {
        return format.toBundle();
    }
}
