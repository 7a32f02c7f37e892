package ts;

import app.callbacks.TaggedHolder;

/** H.264 video, with the closed captions of its SEI messages. */
public final class H264Reader extends EsReader {
    public H264Reader(TaggedHolder captions, boolean allowNonIdrKeyframes, boolean detectAccessUnits) {
        super(new com.google.android.exoplayer2.extractor.ts.H264Reader(captions(captions), allowNonIdrKeyframes, detectAccessUnits));
    }
}
