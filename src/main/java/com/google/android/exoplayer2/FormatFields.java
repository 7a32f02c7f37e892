package com.google.android.exoplayer2;

import androidx.annotation.Nullable;

import java.util.List;

/** Format.Builder: a id, k sample MIME type, d selection flags, c language, C accessibility channel, m init data. */
public final class FormatFields {
    @Nullable
    public String a;
    @Nullable
    public String k;
    public int d;
    @Nullable
    public String c;
    public int C = Format.NO_VALUE;
    @Nullable
    public List<byte[]> m;

    public Format build() {
        return new Format.Builder().setId(a).setSampleMimeType(k).setSelectionFlags(d).setLanguage(c)
                .setAccessibilityChannel(C).setInitializationData(m).build();
    }
}
