package ts;

/** DTS audio. */
public final class DtsReader extends EsReader {
    public DtsReader(String language) {
        super(new com.google.android.exoplayer2.extractor.ts.DtsReader(language));
    }
}
