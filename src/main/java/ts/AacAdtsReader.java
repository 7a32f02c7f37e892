/*
 * Adapts ExoPlayer's AdtsReader, whose constructor takes the ID3 flag before the language.
 */
package ts;

/** AAC in ADTS frames. */
public final class AacAdtsReader extends EsReader {
    public AacAdtsReader(String language, boolean exposeId3) {
        super(new com.google.android.exoplayer2.extractor.ts.AdtsReader(exposeId3, language));
    }
}
