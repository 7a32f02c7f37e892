/*
 * Collects link URI, flags and extras in fields and applies them only when build() runs. build()
 * makes a ContentInfoCompat.Builder from the public clip and source and wraps the result in a
 * ContentInfoHolder.
 */
package androidx.core.view;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;

/** The ContentInfoCompat builder below API 31: clip and source, then link, flags and extras. */
public final class ContentInfoBuilderCompat implements ContentInfoBuilder {
    /**
     * Set clip and source before build(), since they go to the builder's constructor.
     */
    public ClipData clip;
    public int source;
    private Uri linkUri;
    /**
     * Flags stay 0, and the URI and extras stay null, if their setters are never called; build()
     * passes them on as they are.
     */
    private int flags;
    private Bundle extras;

    @Override
    public ContentInfoHolder build() {
        return new ContentInfoHolder(new ContentInfoCompat.Builder(clip, source).setLinkUri(linkUri).setFlags(flags).setExtras(extras).build());
    }

    @Override
    public void setLinkUri(Uri linkUri) {
        this.linkUri = linkUri;
    }

    @Override
    public void setFlags(int flags) {
        this.flags = flags;
    }

    @Override
    public void setExtras(Bundle extras) {
        this.extras = extras;
    }
}
