package androidx.core.view;

import contentinfo.ContentInfoWrapper;

/** ContentInfoCompat under its short name. */
public final class i_2 {
    public final ContentInfoCompat compat;

    public i_2(ContentInfoCompat compat) {
        this.compat = compat;
    }

    /** From the platform's ContentInfo (API 31). */
    public i_2(ContentInfoWrapper wrapper) {
        this(ContentInfoCompat.toContentInfoCompat(wrapper.info));
    }
}
