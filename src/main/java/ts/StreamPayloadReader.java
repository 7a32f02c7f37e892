package ts;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.ts.PesReader;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.TimestampAdjuster;

/** A PID of PES packets whose payload goes to an elementary-stream reader (ExoPlayer's PesReader). */
public final class StreamPayloadReader implements PayloadReader {
    private final PesReader reader;

    public StreamPayloadReader(EsReader reader) {
        this.reader = new PesReader(reader);
    }

    @Override
    public void init(TimestampAdjuster adjuster, ExtractorOutput output, TrackIdGenerator idGenerator) {
        reader.init(adjuster, output, idGenerator);
    }

    @Override
    public void seek() {
        reader.seek();
    }

    @Override
    public void consume(ParsableByteArray data, int flags) throws ParserException {
        reader.consume(data, flags);
    }
}
