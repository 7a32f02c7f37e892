/*
 * Sends both extractor-creation calls to one ExoPlayer DefaultExtractorsFactory held for this
 * object's life, so the available extractors and their settings are that factory's defaults.
 */
package timer;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;

import java.util.List;
import java.util.Map;

/** The extractors of a played file: ExoPlayer's defaults. */
public final class DefaultTimer implements ExtractorsFactory {
    private final DefaultExtractorsFactory factory = new DefaultExtractorsFactory();

    @Override
    public Extractor[] createExtractors() {
        return factory.createExtractors();
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map<String, List<String>> responseHeaders) {
        // With the URI and response headers, the default factory can put the extractor for the
        // likely format first.
        return factory.createExtractors(uri, responseHeaders);
    }
}
