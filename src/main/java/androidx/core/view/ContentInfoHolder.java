/*
 * Holds one ContentInfoCompat, given directly or converted from the platform ContentInfo inside a
 * wrapper.
 */
package androidx.core.view;

import contentinfo.ContentInfoWrapper;

/** Holds a ContentInfoCompat. */
public final class ContentInfoHolder {
    public final ContentInfoCompat compat;

    public ContentInfoHolder(ContentInfoCompat compat) {
        this.compat = compat;
    }

    /** From the platform's ContentInfo (API 31). */
    public ContentInfoHolder(ContentInfoWrapper wrapper) {
        // Converts the wrapped platform object first, then hands it to the other constructor.
        this(ContentInfoCompat.toContentInfoCompat(wrapper.info));
    }
}
