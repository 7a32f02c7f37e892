/*
 * Adapts ExoPlayer's LATM reader for the given stream language.
 */
package ts;

/** AAC in LATM frames. */
public final class AacLatmReader extends EsReader {
    public AacLatmReader(String language) {
        super(new com.google.android.exoplayer2.extractor.ts.LatmReader(language));
    }
}
