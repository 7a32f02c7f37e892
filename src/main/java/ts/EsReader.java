package ts;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.ts.ElementaryStreamReader;
import com.google.android.exoplayer2.extractor.ts.SeiReader;
import com.google.android.exoplayer2.extractor.ts.TsPayloadReader;
import com.google.android.exoplayer2.FormatWrapper;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.TaggedHolder;

/** A transport stream's elementary-stream reader, handing on to ExoPlayer's reader of that format. */
public abstract class EsReader implements ElementaryStreamReader {
    private final ElementaryStreamReader reader;

    protected EsReader(ElementaryStreamReader reader) {
        this.reader = reader;
    }

    /** The caption reader of the formats the holder keeps (TaggedHolder kind 5). */
    static SeiReader captions(TaggedHolder holder) {
        List<Format> formats = new ArrayList<>();
        for (Object f : (List<?>) holder.primary) formats.add(((FormatWrapper) f).format);
        return new SeiReader(formats);
    }

    @Override
    public void seek() {
        reader.seek();
    }

    @Override
    public void createTracks(ExtractorOutput output, TsPayloadReader.TrackIdGenerator idGenerator) {
        reader.createTracks(output, idGenerator);
    }

    @Override
    public void packetStarted(long pesTimeUs, int flags) {
        reader.packetStarted(pesTimeUs, flags);
    }

    @Override
    public void consume(ParsableByteArray data) throws ParserException {
        reader.consume(data);
    }

    @Override
    public void packetFinished() {
        reader.packetFinished();
    }
}
