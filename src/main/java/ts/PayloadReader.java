package ts;

import com.google.android.exoplayer2.extractor.ts.TsPayloadReader;

/** A reader of the payload of one transport stream PID. */
public interface PayloadReader extends TsPayloadReader {
}
