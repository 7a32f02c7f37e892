/*
 * Wraps a parsed DASH manifest so parser callers receive it as one value.
 */
package manifest;

import com.google.android.exoplayer2.source.dash.manifest.DashManifest;

/** A parsed streaming manifest. */
public final class StreamingManifest {
    public final DashManifest manifest;

    public StreamingManifest(DashManifest manifest) {
        this.manifest = manifest;
    }
}
