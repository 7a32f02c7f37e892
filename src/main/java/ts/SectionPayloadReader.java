package ts;

import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.ts.PassthroughSectionPayloadReader;
import com.google.android.exoplayer2.extractor.ts.SectionReader;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.TimestampAdjuster;

/** A PID of PSI sections passed through as samples of the MIME type held (ExoPlayer's SectionReader). */
public final class SectionPayloadReader implements PayloadReader {
    private final SectionReader reader;

    public SectionPayloadReader(top.zibin.luban.io.FriendVersionCallback section) {
        reader = new SectionReader(new PassthroughSectionPayloadReader(section.key));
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
    public void consume(ParsableByteArray data, int flags) {
        reader.consume(data, flags);
    }
}
