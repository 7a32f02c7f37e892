package ts;

import app.callbacks.TaggedHolder;

/** H.265 video, with the closed captions of its SEI messages. */
public final class H265Reader extends EsReader {
    public H265Reader(TaggedHolder captions) {
        super(new com.google.android.exoplayer2.extractor.ts.H265Reader(captions(captions)));
    }
}
