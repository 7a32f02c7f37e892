package ts;

/** MPEG audio (MP3). */
public final class MpegAudioReader extends EsReader {
    public MpegAudioReader(String language) {
        super(new com.google.android.exoplayer2.extractor.ts.MpegAudioReader(language));
    }
}
