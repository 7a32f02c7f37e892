package ts;

/** Dolby audio: kind 1 AC-4, else AC-3 and E-AC-3. */
public final class DolbyAudioReader extends EsReader {
    public DolbyAudioReader(String language, int kind) {
        super(kind == 1 ? new com.google.android.exoplayer2.extractor.ts.Ac4Reader(language) : new com.google.android.exoplayer2.extractor.ts.Ac3Reader(language));
    }
}
