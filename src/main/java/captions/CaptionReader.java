package captions;

import com.google.android.exoplayer2.extractor.CeaUtil;

import extractor.SampleOutput;
import mediautil.ByteReader;

public final class CaptionReader {
    /** Writes the CEA-608/708 caption data of an SEI payload to the outputs. */
    public static void consume(long presentationTimeUs, ByteReader data, SampleOutput[] outputs) {
        CeaUtil.consume(presentationTimeUs, data.data, outputs);
    }
}
