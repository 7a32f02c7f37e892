package ts;

import java.util.List;

/** Stream metadata: ID3 tags, or with a list of DVB subtitle infos, DVB subtitles. */
public final class MetadataReader extends EsReader {
    public MetadataReader() {
        super(new com.google.android.exoplayer2.extractor.ts.Id3Reader());
    }

    public MetadataReader(List subtitles) {
        super(new com.google.android.exoplayer2.extractor.ts.DvbSubtitleReader(subtitles));
    }
}
